/*
 * Asks in a bottom sheet for a numeric count for one product of an order. newInstance packs the
 * order id, number, product id and start text into arguments. The OK button or the keyboard's Done
 * action parses the text and passes it to the shared view model. While the view model's product
 * action state is loading, the sheet shows a spinner; it toasts on error and closes on success.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.extension.hideSoftInput
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel

class InputFCountFragment : BottomSheetDialogFragment() {


    /**
     * The view model is scoped to the host activity, so the sheet and the screen behind it share
     * one update state.
     */
    private val viewModel : OrderDetailViewModel by activityViewModels()

    lateinit var edInput : EditText
    lateinit var btnOk : Button
    lateinit var progress : ProgressBar
    lateinit var tiInput : TextInputLayout
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg =  super.onCreateDialog(savedInstanceState)
        // Resizing the window keeps the input field above the keyboard when it opens.
        dlg.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dlg
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_input_fcount, container, false)
         edInput = root.findViewById(R.id.edDlgInput)
         btnOk = root.findViewById(R.id.btnDlgInputOk)
        progress = root.findViewById(R.id.progressDlgInput)
        tiInput = root.findViewById(R.id.tiDlgInput)
        edInput.setText(requireArguments().getString("TEXT", ""))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViewModel()
        edInput.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updateFCount()
            }

            // Returning false leaves the Done key's default handling in place even after the
            // update has started.
            return@setOnEditorActionListener false
        }
        btnOk.setOnClickListener {
            updateFCount()
        }
    }

    private fun updateFCount() {
        // The keyboard of a Russian locale types a comma as the decimal separator.
        val countF = edInput.text.toString().replace(',', '.').toDoubleOrNull()
        // Text such as "1,5" parses as 1.5, while empty or non-numeric text stops here without
        // calling the view model.
        if (countF == null){
            Toast.makeText(requireContext(), "Введите значение", Toast.LENGTH_SHORT).show()
            return
        }
        hideSoftInput()
        val args = requireArguments()
        // A missing argument arrives as an empty order id or as -1 for the number and the id.
        viewModel.updateProductCount(
            args.getString("order_id").orEmpty(),
            args.getInt("NUMBER", -1),
            args.getLong("id", -1),
            countF
        )
    }

    private fun showProgress(show:Boolean){
        tiInput.visibility = if (show) View.GONE else View.VISIBLE
        progress.visibility =  if (show) View.VISIBLE else View.GONE
        // Disabling the button stops a second submit while a request is running.
        btnOk.isEnabled = !show
    }

    private fun initializeViewModel(){
        viewModel.productActionsData.observe(
            viewLifecycleOwner
        ) {
            showProgress(it.status == ResourceStatus.LOADING)
            when (it.status) {
                ResourceStatus.LOADING -> {
                    // not used. see showProgress(...)
                }
                ResourceStatus.ERROR -> {
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                }
                ResourceStatus.SUCCESS -> {
                    // Dismissing with state loss avoids a crash if the result arrives after the
                    // activity has saved its state.
                    dismissAllowingStateLoss()
                }
                else -> {}
            }
        }
    }

    companion object {

        fun newInstance(orderId : String, number: Int, productLocalId : Long, startText: String = "") = InputFCountFragment().apply {
            // These keys must match the ones read in onCreateView and updateFCount.
            arguments = bundleOf("TEXT" to startText, "NUMBER" to number, "id" to productLocalId, "order_id" to orderId)
        }
    }
}
