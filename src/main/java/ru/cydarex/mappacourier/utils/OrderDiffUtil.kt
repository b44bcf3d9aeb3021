/*
 * Supplies DiffUtil with the sizes of an old and a new order list and compares their items by
 * position. Contents count as unchanged only when the two orders are equal.
 */
package ru.cydarex.mappacourier.utils

import androidx.recyclerview.widget.DiffUtil
import ru.cydarex.mappacourier.model.Order

class OrderDiffUtil(private val oldList: List<Order>, private val newList: List<Order>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Status and sync flag are part of identity, so a change in either shows up as a removal
        // plus an insertion rather than an in-place update.
        return oldItem.id == newItem.id && oldItem.status == newItem.status && oldItem.isSync == newItem.isSync
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem == newItem
    }
}
