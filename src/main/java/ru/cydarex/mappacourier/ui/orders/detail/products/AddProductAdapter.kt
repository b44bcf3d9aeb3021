/*
 * Shows paged products as list rows with name, pack and price. Paging hands items to
 * onBindViewHolder, the comparator decides which rows changed, and each row's click handler
 * forwards the tapped product to the optional listener.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cydarex.mappacourier.databinding.ItemSimpleProductBinding
import ru.cydarex.mappacourier.model.Product

class AddProductAdapter(
    var listener: OnProductItemClickListener? = null
) : PagingDataAdapter<Product, AddProductAdapter.ViewHolder>(PatientComparator) {

    interface OnProductItemClickListener {
        fun onProductItemClick(item: Product?)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val vb =
            ItemSimpleProductBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        return ViewHolder(vb)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, so that row keeps any
        // text from an earlier bind.
        val product = getItem(position)
        if (product != null) {
            holder.bind(product)
        }
    }

    object PatientComparator : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            // Rows match by id, so a product whose fields change keeps its row and is rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem == newItem
        }
    }

    inner class ViewHolder(private val vb: ItemSimpleProductBinding) :
        RecyclerView.ViewHolder(vb.root) {
        fun bind(item: Product) {
            // A product with no pack still gets the separator, so "Milk" shows as "Milk, ".
            vb.tvNameP.text = (item.productName ?: "Неизвестно") + ", " + (item.pack ?: "")
            // The format uses the default locale, so 12.5 shows as 12.50, or as 12,50 under a
            // Russian locale; a missing price shows as 0.00.
            vb.tvPriceP.text = "%.2f".format(item.price ?: 0.0)
        }

        init {
            itemView.setOnClickListener {
                // The position can still point at a placeholder, so the listener may receive null; a
                // row being removed or rebound (NO_POSITION) is ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                    listener?.onProductItemClick(getItem(bindingAdapterPosition))
            }
        }
    }
}
