/*
 * Shows and edits the customer's phone and email for a card payment, kept in sync both ways with a
 * view model shared at activity scope. Typed text flows through text watchers, which validate it
 * and push it into the view model. Updates to paymentData flow back into the fields and the
 * start-icon checkboxes. Tapping a start icon calls the view model's checkSendSms or
 * checkSendMail, and the resulting state returns through the same observer.
 */
package ru.cydarex.mappacourier.ui.cardreader

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentPaymentInfoBinding
import ru.cydarex.mappacourier.extension.isEmailCorrect
import ru.cydarex.mappacourier.extension.isPhoneCorrect

@AndroidEntryPoint
class PaymentInfoFragment : Hilt_PaymentInfoFragment(R.layout.fragment_payment_info) {

    private val vb: FragmentPaymentInfoBinding by viewBinding(FragmentPaymentInfoBinding::bind)
    /**
     * activityViewModels gives the CardReaderViewModel owned by the host activity, so the payment
     * data outlives this fragment's view and is shared with other screens of that activity.
     */
    private val viewModel: CardReaderViewModel by activityViewModels()

    // Disabled while fields are filled from the view model, so those updates are not sent back
    private var listenTextChange = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vb.edPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // A null Editable passes null to both validation and the view model, which validation
            // treats like empty text.
            override fun afterTextChanged(s: Editable?) {
                if (listenTextChange) {
                    validatePhone(s?.toString())
                    viewModel.setPayDataPhone(s?.toString())
                }
            }

        })

        vb.edMail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (listenTextChange) {
                    s?.toString().also { mail ->
                        validateMail(mail)
                        viewModel.setPayDataMail(mail)
                    }
                }
            }
        })

        vb.tiPhone.setStartIconOnClickListener { viewModel.checkSendSms() }
        vb.tiMail.setStartIconOnClickListener { viewModel.checkSendMail() }

    }

    /**
     * Null or empty input clears the error instead of flagging it, so "" shows no error and "12"
     * shows incorrect_phone if isPhoneCorrect rejects it.
     */
    private fun validatePhone(phone: String?) {
        if (phone?.isNotEmpty() == true) {
            if (!phone.isPhoneCorrect()) {
                vb.tiPhone.error = getString(R.string.incorrect_phone)
            } else {
                vb.tiPhone.error = null
            }
        } else {
            vb.tiPhone.error = null
        }
    }

    private fun validateMail(mail: String?) {
        if (mail?.isNotEmpty() == true) {
            if (!mail.isEmailCorrect()) {
                vb.tiMail.error = getString(R.string.incorrect_mail)
            } else {
                vb.tiMail.error = null
            }
        } else {
            vb.tiMail.error = null
        }
    }

    override fun initialiseViewModel() {
        // The observer is tied to viewLifecycleOwner, so it stops with the view and is not stacked
        // again when the view is recreated.
        viewModel.paymentData.observe(viewLifecycleOwner) { info ->
            listenTextChange = false
            // A focused field is skipped, so setText does not replace text or move the cursor
            // while the user is typing in it.
            if (!vb.edMail.hasFocus()) {
                vb.edMail.setText(info.mail)
                validateMail(info.mail)
            }

            if (!vb.edPhone.hasFocus()) {
                vb.edPhone.setText(info.phone)
                validatePhone(info.phone)
            }

            // Only sendSms == true shows checked; null shows unchecked.
            vb.tiPhone.setStartIconDrawable(
                when (info.sendSms) {
                    true -> R.drawable.ic_checkbox_checked
                    else -> R.drawable.ic_checkbox_unchecked
                }
            )

            // Only sendMail == false shows unchecked; null shows checked.
            vb.tiMail.setStartIconDrawable(
                when (info.sendMail) {
                    false -> R.drawable.ic_checkbox_unchecked
                    else -> R.drawable.ic_checkbox_checked
                }
            )

            // setText fires text watchers synchronously, so re-enabling here covers every
            // programmatic change made above.
            listenTextChange = true
        }
    }

    companion object {
        const val TAG = "PaymentInfoFragment"
    }

}
