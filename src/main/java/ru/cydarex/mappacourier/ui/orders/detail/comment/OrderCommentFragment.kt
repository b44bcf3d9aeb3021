/*
 * Lets the courier edit and save the comment on an order. The edit field is filled from the order
 * data of the shared view model, and the save button passes the text to updateComment. Status
 * updates from serverOrderData disable the field and the button while a comment save is loading
 * and enable them again when it succeeds or fails. Updates for other order fields are ignored, so
 * saving other fields through the same view model never toggles this screen.
 */
package ru.cydarex.mappacourier.ui.orders.detail.comment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentOrderCommentBinding
import ru.cydarex.mappacourier.model.OrderField
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.ui.base.BaseFragment
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel

@AndroidEntryPoint
class OrderCommentFragment : Hilt_OrderCommentFragment(R.layout.fragment_order_comment) {

    private val viewModel by activityViewModels<OrderDetailViewModel>()
    private val vb: FragmentOrderCommentBinding by viewBinding(FragmentOrderCommentBinding::bind)

    companion object {
        fun newInstance(orderId: String) = OrderCommentFragment().apply {
            arguments = Bundle().also { it.putString("id", orderId) }
        }
    }

    /**
     * Progress is shown by disabling input, so the text can't be changed or sent again while a
     * save is running.
     */
    override fun showProgress(show: Boolean) {
        vb.edComment.isEnabled = !show
        vb.btnSaveComment.isEnabled = !show
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vb.btnSaveComment.setOnClickListener{
            hideSoftInput()
            // Sends whatever text is in the field, including an empty string.
            viewModel.updateComment(vb.edComment.text.toString())
        }
    }

    override fun initialiseViewModel() {
        // Each emission overwrites the field, so unsaved edits are replaced when the order data
        // refreshes. A null order or a null comment clears the field.
        viewModel.orderData.observe(viewLifecycleOwner) {
            vb.edComment.setText(it?.commentCourier)
        }

        // The data here is the OrderField that the status refers to, not the order itself.
        viewModel.serverOrderData.observe(viewLifecycleOwner) { dataResult ->
            when(dataResult.status) {
                ResourceStatus.LOADING -> {
                    // Only comment updates count. For example, a LOADING status for another field
                    // leaves the comment field enabled.
                    if (dataResult.data == OrderField.COMMENT)
                        showProgress(true)
                }
                ResourceStatus.SUCCESS -> {
                    if (dataResult.data == OrderField.COMMENT) {
                        showProgress(false)
                    }
                }
                ResourceStatus.ERROR -> {
                    if (dataResult.data != null && dataResult.data == OrderField.COMMENT) {
                        showProgress(false)
                        // The message tells the courier that the failed comment was queued for
                        // sending, after the text from the server result.
                        showError("${dataResult.message}. Поставлено в очередь на отправку")
                    }
                }
                else -> {}
            }
        }
    }

}
