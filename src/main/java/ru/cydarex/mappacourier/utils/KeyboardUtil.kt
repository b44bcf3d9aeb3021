package ru.cydarex.mappacourier.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Pads the bottom of contentView by the height of the soft keyboard while it is open, so a bottom
 * sheet's fields stay above it.
 */
class KeyboardUtil(activity: Activity, private val contentView: View) {

    private val decorView: View = activity.window.decorView

    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = Rect()
        decorView.getWindowVisibleDisplayFrame(visible)
        // Whatever the visible frame leaves uncovered at the bottom of the root view counts as
        // keyboard height, 0 when it is closed.
        val keyboardHeight = decorView.rootView.height - visible.bottom
        val bottom = if (keyboardHeight > 0) keyboardHeight else 0
        // Padding is set only when it differs, since setPadding requests a layout that fires this
        // listener again.
        if (contentView.paddingBottom != bottom) {
            contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, bottom)
        }
    }

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
}
