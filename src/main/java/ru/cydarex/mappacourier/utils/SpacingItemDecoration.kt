/*
 * RecyclerView asks getItemOffsets for each child, and only the bottom offset is ever non-zero.
 */
package ru.cydarex.mappacourier.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves spacing pixels below every item but the last.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Example: with 3 items, positions 0 and 1 get spacing and 2 gets 0; a view without an
        // adapter position gets 0.
        val last = state.itemCount - 1
        outRect.set(0, 0, 0, if (position != RecyclerView.NO_POSITION && position < last) spacing else 0)
    }
}
