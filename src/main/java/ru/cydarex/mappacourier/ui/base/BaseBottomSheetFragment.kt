/*
 * Abstract bottom sheet fragment that uses the style passed to its constructor as its theme, or
 * BottomDialogStyle when none is given, and builds its BottomSheetDialog with that theme.
 */
package ru.cydarex.mappacourier.ui.base

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cydarex.mappacourier.R

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment {

    private var mStyleDlg: Int? = null

    constructor() : super()

    constructor(mStyleDlg: Int) : super() {
        this.mStyleDlg = mStyleDlg
    }

    override fun getTheme(): Int {
        return mStyleDlg ?: R.style.BottomDialogStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme)
    }

}
