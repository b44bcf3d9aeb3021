package ru.cydarex.mappacourier.ui.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import ru.cydarex.mappacourier.extension.hideSoftInput as hideKeyboard

/**
 * Base of the app's screens: once the view exists it runs initUi, then initialiseViewModel, whose
 * observers use viewLifecycleOwner.
 */
abstract class BaseFragment : Fragment {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    abstract fun initialiseViewModel()

    open fun initUi() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUi comes first, so the views are set up before observers start delivering data.
        initUi()
        initialiseViewModel()
    }

    open fun showProgress(show: Boolean) {}

    /**
     * A toast by default; showErrorView is for screens that have an error view of their own.
     */
    open fun showError(text: String?, showErrorView: Boolean = false) {
        // A null text shows an empty toast. showErrorView is ignored here.
        Toast.makeText(requireContext(), text ?: "", Toast.LENGTH_SHORT).show()
    }

    fun hideSoftInput() = hideKeyboard()
}
