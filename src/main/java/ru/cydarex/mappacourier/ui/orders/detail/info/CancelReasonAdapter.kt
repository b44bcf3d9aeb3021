/*
 * Shows a list of cancel reasons as rows holding each reason's name, and reports the tapped reason
 * to an optional listener. Callers pass lists to setData. The first non-null list is inserted
 * whole, and each later list is diffed against the current one so only changed rows are redrawn.
 * The row click handler reads the adapter's current list at the holder's layout position, so rows
 * and clicks refer to the same list.
 */
package ru.cydarex.mappacourier.ui.orders.detail.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cydarex.mappacourier.databinding.ItemCalcelReasonBinding
import ru.cydarex.mappacourier.model.CancelReason
import ru.cydarex.mappacourier.utils.StandardDiffUtil

class CancelReasonAdapter(
    var listener: OnCRClickListener? = null
) : RecyclerView.Adapter<CancelReasonAdapter.ViewHolder>() {

    private var data : List<CancelReason>? = null

    /**
     * A null list is ignored and the current rows stay. The diff is computed before data is
     * replaced and dispatched after it, so the changes are measured against the old list while
     * getItemCount already returns the new size.
     */
    fun setData(dataNew: List<CancelReason>?){
        dataNew?.let {
            if (data == null) {
                this.data = it
                notifyItemRangeInserted(0, it.size)
            } else {
                val diffCallback = StandardDiffUtil(data!!, it)
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                this.data = it
                diffResult.dispatchUpdatesTo(this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            CancelReasonAdapter.ViewHolder {

        val binding = ItemCalcelReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Returns 0 until the first non-null list arrives, so onBindViewHolder is only reached once
     * data is set.
     */
    override fun getItemCount(): Int {
        return data?.size?:0
    }

    override fun onBindViewHolder(holder: CancelReasonAdapter.ViewHolder, position: Int) {
        holder.bind(data!![position])
    }


    inner class ViewHolder(val vb: ItemCalcelReasonBinding) : RecyclerView.ViewHolder(vb.root){

        init{
            itemView.setOnClickListener {
                if (this@CancelReasonAdapter.data == null || listener == null){return@setOnClickListener}
                listener!!.onCRItemClick(data!![layoutPosition])
            }
        }

        fun bind (item: CancelReason){
            vb.tvCancelReason.text = item.name
        }

    }

    interface OnCRClickListener{
        fun onCRItemClick(item: CancelReason)
    }




}
