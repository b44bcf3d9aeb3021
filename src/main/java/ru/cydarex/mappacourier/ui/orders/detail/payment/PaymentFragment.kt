/*
 * Lets a courier split an order's payment between card and cash, checks the amounts, then opens a
 * card reader screen or sends the sums straight to the server. Edits to the sum fields go to the
 * shared OrderDetailViewModel through updatePaymentSums. Its orderData observer writes the sums
 * back into the fields, and the listenTextChange flag stops those writes from being sent again.
 * The card reader result chooses between fiscalization and a plain sums upload. serverOrderData
 * drives the progress state and messages only for the PAYMENT_SUMS field.
 */
package ru.cydarex.mappacourier.ui.orders.detail.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentPaymentBinding
import ru.cydarex.mappacourier.extension.textToDouble
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderField
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.ui.base.BaseFragment
import ru.cydarex.mappacourier.ui.cardreader.CardReaderActivity
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel
import ru.cydarex.mappacourier.utils.DecimalDigitsInputFilter
import timber.log.Timber

@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment(R.layout.fragment_payment) {
    private val vb: FragmentPaymentBinding by viewBinding(FragmentPaymentBinding::bind)
    /**
     * activityViewModels scopes the view model to the host activity, so this fragment shares order
     * data with the activity's other screens.
     */
    private val viewModel: OrderDetailViewModel by activityViewModels()

    /**
     * Kept false while code itself writes the sum fields, so those setText calls are not reported
     * to the view model. It starts false, so nothing is sent before the first orderData value
     * arrives.
     */
    private var listenTextChange = false

    // Handles the result of the card reader screen: fiscalization for card payments, plain sums otherwise
    private val openCardReaderActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A successful result with no Intent carries no payment data, so nothing is sent.
                if (result.data == null) {
                    showError("Не получено данных по платежу")
                    return@registerForActivityResult
                }
                val data = result.data!!
                // A missing "ex_only_cash" extra defaults to true, so a result without that flag
                // takes the plain sums branch.
                if (!data.getBooleanExtra("ex_only_cash", true)) {
                    if (viewModel.isFileLogs) Timber.tag(TAG).d("Попытка отправки фискализации на сервер маппа")
                    // A missing transaction id or date is passed as an empty string, while the
                    // contact values may be null.
                    viewModel.fiscalization(
                        data.getStringExtra("trans_id") ?: "",
                        data.getStringExtra("trans_date") ?: "",
                        data.getStringExtra("ex_email"),
                        data.getStringExtra("ex_phone"),
                        data.getBooleanExtra("ex_send_mail", false),
                        data.getBooleanExtra("ex_send_sms", false)
                    )
                } else {
                    // pay_accepted is sent as true here, so this branch reports the payment as
                    // accepted without a fiscalization call.
                    val map = hashMapOf(
                        "send_sms" to data.getBooleanExtra("ex_send_sms", false),
                        "send_email" to data.getBooleanExtra("ex_send_mail", false),
                        "contact_phone" to data.getStringExtra("ex_phone"),
                        "contact_email" to data.getStringExtra("ex_email"),
                        "pay_accepted" to true
                    )
                    viewModel.sendPaymentSumsToServer(map)
                }
            } else {
                // Any result code other than RESULT_OK, including the user backing out, only shows
                // a message.
                showError("Оплата отменена")
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vb.edCash.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(8, 2))
        vb.edCard.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(8, 2))
        vb.edCard.doAfterTextChanged {
            vb.tiCard.error = null
            if (listenTextChange) {
                var sum = 0.0
                try {
                    // Text that does not parse, such as an empty field or a lone ".", leaves the
                    // sum at 0.0, so clearing the field sends zero.
                    sum = it.toString().toDouble()
                } catch (e: Exception) { }
                Log.d("PaymentFragment", "doAfterTextChanged: $sum")
                // Only the card sum is passed; cash is passed as null.
                viewModel.updatePaymentSums(null, sum)
            }
        }
        vb.edCash.doAfterTextChanged {
            vb.tiCash.error = null
            if (listenTextChange) {
                var sum = 0.0
                try {
                    sum = it.toString().toDouble()
                } catch (e: Exception) { }
                Log.d("PaymentFragment", "doAfterTextChanged: $sum")
                viewModel.updatePaymentSums(sum, null)
            }
        }
        // Pressing Done on the card keyboard runs the same click handler as the send button.
        vb.edCard.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    vb.btnSendPayment.callOnClick()
                    true
                }
                else -> false
            }
        }
        vb.btnSendPayment.setOnClickListener {
            hideSoftInput()
            vb.tiCard.error = null
            vb.tiCash.error = null
            // When acceptPayments is off, no amount checks are done and sendPaymentSumsToServer is
            // called with no arguments.
            if (viewModel.config.acceptPayments) {
                val card: Double = textToDouble(vb.edCard)
                val cash = textToDouble(vb.edCash)
                // If both amounts are 0.0, both fields show the error. If card is 0.0 and cash is
                // negative, only the card field does.
                if (card + cash <= 0) {
                    vb.tiCard.error = if (card == 0.0) getString(R.string.first_enter_the_amount) else null
                    vb.tiCash.error = if (cash == 0.0) getString(R.string.first_enter_the_amount) else null
                    return@setOnClickListener
                }
                val order = viewModel.orderData.value
                val sum = order?.sumPay ?: 0.0
                // Example: with sumPay 1000, card 600 and cash 500 give 1100 > 1000, so the
                // snackbar shows and the reader stays closed. With no order data the limit is 0.0,
                // so any positive amount is rejected.
                if ((card + cash) > sum) {
                    Snackbar.make(vb.root, getString(R.string.check_sum_order), Snackbar.LENGTH_SHORT)
                        .setAction(android.R.string.ok) {
                            //Do nothing
                        }.show()
                    return@setOnClickListener
                }
                // Totals up to sumPay pass, for example 600 + 400 = 1000.
                openCardReader()
            } else {
                viewModel.sendPaymentSumsToServer()
            }
        }
        vb.edCard.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                var sum = 0.0
                try {
                    sum = vb.edCard.text.toString().toDouble()
                } catch (e: Exception) { }
                // A field holding zero or unparseable text is emptied on focus so a fresh amount
                // can be typed. The flag is lowered around setText so that emptying the field does
                // not send 0.
                if (sum == 0.0) {
                    listenTextChange = false
                    vb.edCard.setText("")
                    listenTextChange = true
                }
            }
        }
        vb.edCash.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                var sum = 0.0
                try {
                    sum = vb.edCash.text.toString().toDouble()
                } catch (e: Exception) { }
                if (sum == 0.0) {
                    listenTextChange = false
                    vb.edCash.setText("")
                    listenTextChange = true
                }
            }
        }
    }

    private fun openCardReader() {
        if (viewModel.isFileLogs) Timber.tag(TAG).d("payment card reader: Start screen reader")
        // The extras take their sums from getCurrentOrder, that is from the view model, not from
        // the text fields. A null order puts null extras.
        val intent = Intent(requireContext(), CardReaderActivity::class.java)
        val order = viewModel.getCurrentOrder()
        intent.apply {
            putExtra("ex_email", order?.payEmail)
            putExtra("ex_phone", order?.payPhone)
            putExtra("card", order?.sumBank)
            putExtra("cash", order?.sumCash)
            putExtra("id", order?.numberOrder)
        }
        openCardReaderActivity.launch(intent)
    }

    /**
     * Disables input while a request runs. Any exception from touching the views is logged, not
     * thrown.
     */
    override fun showProgress(show: Boolean) {
        try {
            vb.edCash.isEnabled = !show
            vb.edCard.isEnabled = !show
            vb.btnSendPayment.isEnabled = !show
            vb.progressBar8.isVisible = show
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun initialiseViewModel() {
        viewModel.orderData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Lowered while the observer writes the fields, so the setText calls below do not call
            // updatePaymentSums again.
            listenTextChange = false
            vb.tvToPay.text = String.format("%.2f", (it.sumPay ?: 0.0))
            // The focused field is not overwritten, so a value the courier is typing is not
            // replaced by the echo of its own update.
            if (!vb.edCard.isFocused) {
                vb.edCard.setText(String.format("%.2f", (it.sumBank ?: 0.0)).replace(',', '.'))
            }
            if (!vb.edCash.isFocused) {
                vb.edCash.setText(String.format("%.2f", (it.sumCash ?: 0.0)).replace(',', '.'))
            }
            vb.tvTotal.text = "${getString(R.string.total)}: ${it.paidTotalFormat()}"
            listenTextChange = true
            // Once the payment is accepted, both fields are locked. The button is disabled only
            // when acceptPayments is on; otherwise it stays enabled as an OK button.
            val disabled = it.payAccepted
            vb.edCash.isEnabled = !disabled
            vb.edCash.isFocusable = !disabled
            vb.edCard.isEnabled = !disabled
            vb.edCard.isFocusable = !disabled
            vb.btnSendPayment.text = if (viewModel.config.acceptPayments) {
                vb.btnSendPayment.isEnabled = !disabled
                getString(if (disabled) R.string.paid else R.string.purchase_receipt)
            } else getString(android.R.string.ok)
        }
        viewModel.serverOrderData.observe(viewLifecycleOwner) { res ->
            Log.d(TAG, "initialiseViewModel: ${res.data}")
            // Success and loading react only to PAYMENT_SUMS. An error hides the progress for any
            // field but shows a message only for PAYMENT_SUMS.
            when (res.status) {
                ResourceStatus.SUCCESS -> {
                    if (res.data == OrderField.PAYMENT_SUMS) {
                        showProgress(false)
                        showError("Данные отправлены")
                    }
                }
                ResourceStatus.ERROR -> {
                    showProgress(false)
                    res.data?.let { field ->
                        if (field == OrderField.PAYMENT_SUMS) {
                            showError("Не отправлено на сервер ${res.message}")
                        }
                    }
                }
                ResourceStatus.LOADING -> {
                    if (res.data == OrderField.PAYMENT_SUMS) showProgress(true)
                }
                else -> {}
            }
        }
    }

    companion object {
        const val TAG = "PaymentFragment"

        /**
         * Builds the fragment with the order id stored under the "id" argument.
         */
        fun newInstance(orderId: String): PaymentFragment {
            return PaymentFragment().apply {
                arguments = Bundle().apply {
                    putString("id", orderId)
                }
            }
        }
    }
}
