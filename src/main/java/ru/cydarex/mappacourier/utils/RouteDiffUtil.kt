package ru.cydarex.mappacourier.utils

import androidx.recyclerview.widget.DiffUtil
import ru.cydarex.mappacourier.model.Route

/**
 * Routes are the same item when their ids match; the row is rebound when any field differs.
 */
class RouteDiffUtil(private val oldList: List<Route>, private val newList: List<Route>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * Relies on Route's equals; it is asked only for matching ids, so a changed field rebinds the
     * row in place.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
