/*
 * Generic RecyclerView adapter that keeps a nullable item list, lets subclasses create and bind
 * ViewHolders, and reports row taps through the nested OnAdapterItemClickListener interface
 * instead of a function type. setData fills the list with one range insert on first use, then
 * diffs with StandardDiffUtil so only changed rows are redrawn.
 */
package ru.cydarex.mappacourier.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cydarex.mappacourier.utils.StandardDiffUtil

abstract class BaseAdapterOld<T> (var listener: OnAdapterItemClickListener<T>? = null)
    : RecyclerView.Adapter<BaseAdapterOld<T>.ViewHolder?>() {

    /**
     * A plain Kotlin interface, not a fun interface, so callers pass an object implementing it
     * rather than a lambda.
     */
    interface OnAdapterItemClickListener<T> {
        fun onAdapterItemClick(item: T)
    }

    protected var itemsData: List<T>? = null

    open fun setData (dataNew: List<T>) {
        val old = itemsData
        if (old == null) {
            itemsData = dataNew
            // Example: a first call with three items notifies an insert of positions 0 to 2.
            notifyItemRangeInserted(0, dataNew.size)
        } else {
            val diffResult = DiffUtil.calculateDiff(StandardDiffUtil(old, dataNew))
            // Replaced only after the diff is computed from the old list, and before dispatch, so
            // any rebinding reads the new items.
            itemsData = dataNew
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int {
        return itemsData?.size ?: 0
    }

    abstract override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemsData!![position])
    }

    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener(View.OnClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while the item is being removed; such a
                // tap is ignored.
                if (itemsData != null && listener != null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener!!.onAdapterItemClick(itemsData!![bindingAdapterPosition])
                }
            })
        }

        abstract fun bind(item: T)
    }

}
