/*
 * Generic RecyclerView adapter in which subclasses create a ViewHolder whose bind shows one item,
 * while this class keeps the current list, hands each position's item to bind and routes row taps
 * to the optional listener lambda. setData is the only way to change the list: the first call
 * inserts every row, and later calls diff old against new with StandardDiffUtil and dispatch only
 * the changes.
 */
package ru.cydarex.mappacourier.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cydarex.mappacourier.utils.StandardDiffUtil

abstract class BaseAdapter<T> (var listener: ((T) -> Unit)? = null)
    : RecyclerView.Adapter<BaseAdapter<T>.ViewHolder?>() {

    /**
     * Null until the first setData, and getItemCount reports zero rows for it.
     */
    protected var itemsData: List<T>? = null

    open fun setData (dataNew: List<T>) {
        val old = itemsData
        if (old == null) {
            itemsData = dataNew
            // Example: a first call with three items notifies an insert of positions 0 to 2.
            notifyItemRangeInserted(0, dataNew.size)
        } else {
            val diffResult = DiffUtil.calculateDiff(StandardDiffUtil(old, dataNew))
            // Assigned before dispatching, so rebinds caused by the change notifications read the
            // new list while the diff still compares the old one.
            itemsData = dataNew
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int {
        return itemsData?.size ?: 0
    }

    abstract override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder

    override fun onBindViewHolder(holder: BaseAdapter<T>.ViewHolder, position: Int) {
        holder.bind(itemsData!![position])
    }

    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener(View.OnClickListener {
                // bindingAdapterPosition follows itemsData; it is NO_POSITION while the row is being
                // removed or rebound after setData.
                if (itemsData != null && listener != null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener!!(itemsData!![bindingAdapterPosition])
                }
            })
        }

        abstract fun bind(item: T)
    }

}
