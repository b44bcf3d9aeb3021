/*
 * Bottom sheet fragment that always opens fully expanded. When the caller puts a TOP_OFFSET int in
 * the arguments, the sheet instead stops that far below the top of the screen. All setup happens
 * in onStart, once the dialog and its design_bottom_sheet view exist, and the theme is fixed to
 * BottomDialogStyle.
 */
package ru.cydarex.mappacourier.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.utils.KeyboardUtil

/**
 * Создает bottomsheet учитывая оффсет от верхнего края
 */
open class BaseBottomToolbarOffsetFragment : BottomSheetDialogFragment() {

    var keyboardUtil: KeyboardUtil? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onStart() {
        super.onStart()

        // Resizing the window for the keyboard keeps the sheet's fields visible above it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = (dialog as BottomSheetDialog).behavior
        // -1 means no offset, both when the key is missing and when there are no arguments.
        val topOffset =
            arguments?.getInt(TOP_OFFSET, -1) ?: -1

        if (dialog != null) {
            //для правильного анимирования высоты bottomsheet (ширина будет match parent по умолчанию)
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        if (topOffset != -1) {
            if (dialog != null) {
                keyboardUtil = KeyboardUtil(requireActivity(), requireView())
            }

            behavior.apply {
                // expandedOffset only applies when isFitToContents is false; otherwise the sheet
                // expands to its content height.
                isFitToContents = false
                expandedOffset = topOffset
            }
        }

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun getTheme(): Int {
        return R.style.BottomDialogStyle
    }

    companion object {
        const val TOP_OFFSET = "top_offset"
    }

}
