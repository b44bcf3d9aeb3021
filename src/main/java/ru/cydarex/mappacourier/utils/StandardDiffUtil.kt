package ru.cydarex.mappacourier.utils

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of two lists by equals: an item is the same item only when it is equal, so a changed item
 * shows as a removal plus an insertion.
 */
open class StandardDiffUtil<T>(private val oldList: List<T>, private val newList: List<T>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    /**
     * Asked only for items that are already equal, so this always holds here.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
