/*
 * Holds one product list that setData replaces whole and redraws in full. Each row is bound from
 * the list entry at its position. A tap on a row reads the entry at the row's current layout
 * position and passes it to the listener. When a field is null, bind shows a placeholder name, a
 * count of 0.0 or an empty pack instead.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cydarex.mappacourier.databinding.ItemProductBinding
import ru.cydarex.mappacourier.model.Product

/**
 * The products of an order: name, fact and planned count, sum, and a marker in the product's
 * colour (none when it has no valid colour).
 */
class OrderProductsAdapter(
    private val listener: OnProductClickListener
) : RecyclerView.Adapter<OrderProductsAdapter.ViewHolder>() {

    interface OnProductClickListener {
        fun onProductClick(item: Product)
    }

    /**
     * Starts empty, so getItemCount is 0 until the first setData call.
     */
    private var data: List<Product> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(products: List<Product>) {
        data = products
        // There is no diffing, so every visible row is rebound even when only one product changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(data[position])

    inner class ViewHolder(private val vb: ItemProductBinding) : RecyclerView.ViewHolder(vb.root) {

        init {
            // The entry is read at tap time through layoutPosition, not captured at bind, so a
            // recycled row always reports the product it shows now.
            itemView.setOnClickListener { listener.onProductClick(data[layoutPosition]) }
        }

        fun bind(item: Product) {
            vb.tvName.text = item.productName ?: "Неизвестно"
            // For example, countFact 2.0, countPlan 5.0 and pack "kg" show "2.0 / 5.0 kg". A null
            // countFact shows "0.0 / 5.0 kg".
            vb.tvCount.text = "${item.countFact ?: 0.0} / ${item.countPlan ?: 0.0} ${item.pack.orEmpty()}"
            // String.format uses the default locale, so a sum of 12.5 shows "12.50", or "12,50"
            // where the decimal separator is a comma.
            vb.tvSum.text = "%.2f".format(item.sum)
            // Color.parseColor throws IllegalArgumentException for a string it can't read, and
            // catching RuntimeException covers that case.
            val color = try {
                Color.parseColor(item.color)
            } catch (e: RuntimeException) {
                Color.TRANSPARENT
            }
            vb.viewMarker.setBackgroundColor(color)
        }
    }
}
