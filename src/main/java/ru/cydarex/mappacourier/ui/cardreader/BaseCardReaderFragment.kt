/*
 * Binds the payment SDK's controller to this fragment's lifecycle and turns its callbacks into UI.
 * A lifecycle observer, added in onAttach and removed in onDetach, registers the fragment as the
 * controller's listener on start, and on stop clears the listener and disables the controller.
 * Battery and error callbacks are formatted into text for showError. Three callbacks block their
 * calling thread: each posts a dialog to the UI thread, then waits on a local monitor for a button
 * or dismissal. The answer comes back through a nullable Boolean field, where null means no
 * answer. Most other callbacks are empty, and subclasses must supply startConfigReader.
 */
package ru.cydarex.mappacourier.ui.cardreader

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ibox.pro.sdk.external.PaymentContext
import ibox.pro.sdk.external.PaymentController
import ibox.pro.sdk.external.PaymentControllerListener
import ibox.pro.sdk.external.PaymentController.PaymentError
import ibox.pro.sdk.external.PaymentController.PaymentError.*
import ibox.pro.sdk.external.PaymentController.PaymentInputType
import ibox.pro.sdk.external.PaymentResultContext
import java.util.Date
import java.util.Hashtable
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.extension.wait
import ru.cydarex.mappacourier.ui.cardreader.dialogs.RegularStepsDialog

abstract class BaseCardReaderFragment : BaseBleFragment, PaymentControllerListener {
    /**
     * The listener is set only between ON_START and ON_STOP, so the controller has no reference to
     * this fragment while it is stopped.
     */
    private val lifecycleEventObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                PaymentController.getInstance().setPaymentControllerListener(this)
            }
            Lifecycle.Event.ON_STOP -> {
                PaymentController.getInstance().setPaymentControllerListener(null)
                // The listener is cleared before disable, so nothing raised during shutdown
                // reaches this fragment.
                PaymentController.getInstance().disable()
            }
            else -> {}
        }
    }
    private var dlgCancellationTimeout: AlertDialog? = null
    private var dlgScheduleFailed: AlertDialog? = null
    private var dlgSteps: RegularStepsDialog? = null
    /**
     * These three fields are written by dialog buttons on the UI thread and read by the thread
     * blocked in the matching callback. Null means that no button has answered yet.
     */
    private var mDoReturn: Boolean? = null
    private var mStepsConfirmed: Boolean? = null
    private var mStepsRetry: Boolean? = null

    constructor(contentLayoutId: Int) : super(contentLayoutId) {}
    constructor() : super() {}

    /**
     * Abstract hook that each subclass must implement; nothing in this class calls it.
     */
    abstract fun startConfigReader()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The observer is added here and removed in onDetach, so it sees every start and stop
        // between attach and detach.
        lifecycle.addObserver(lifecycleEventObserver)
    }

    override fun onDetach() {
        super.onDetach()
        lifecycle.removeObserver(lifecycleEventObserver)
    }

    override fun onTransactionStarted(data: String?) {}
    override fun onReturnNFCApduResult(p0: Boolean, p1: String?, p2: Int) {

    }

    override fun onReturnPowerOnNFCResult(p0: Boolean) {

    }

    override fun onReturnPowerOffNFCResult(p0: Boolean) {

    }

    override fun onBatteryState(percent: Double) {
        val fmt = getString(R.string.payment_toast_battery_format)
        val msg = String.format(fmt, percent)
        showError(msg)
    }

    override fun onSelectInputType(inputTypes: List<PaymentInputType>): PaymentInputType? {
        // Returns null rather than one of the offered inputTypes.
        return null
    }

    override fun onSelectApplication(applications: List<String>): Int {
        // Always returns 0, whatever the size of applications.
        return 0
    }

    override fun onPinRequest() {}
    override fun onPinEntered() {}
    override fun onSwitchedToCNP() {}
    override fun onFinished(context: PaymentResultContext?) {
    }

    /**
     * A reader that supports multiple inputs always gets the multi-input text, even when
     * paymentContext is null. Otherwise an NFC context gets the NFC-only text. A null or non-NFC
     * context gets the plain ready text.
     */
    protected fun getReadyStringID(paymentContext: PaymentContext?): Int {
        return if (PaymentController
                .getInstance().getReaderType().isMultiInputSupported())
            R.string.reader_state_ready_multiinput
        else if (paymentContext != null && paymentContext.getNFC()) R.string.reader_state_ready_nfconly else R.string.reader_state_ready
    }

    /**
     * Each known error replaces errorMessage with a localized string, and unlisted errors fall
     * back to EMV_ERROR. For example, CONNECTION_ERROR with any message ends as the
     * error_no_response text followed by " (CONNECTION_ERROR)".
     */
    override fun onError(error: PaymentError?, errorMessage: String?, extErrorCode: Int) {
        var errorMessage = errorMessage
        when (error) {
            // A null error or SERVER_ERROR keeps the SDK's message, and only a null message is
            // turned into an empty string.
            null -> if (errorMessage == null) errorMessage = ""
            SERVER_ERROR -> {
                if (errorMessage == null) errorMessage = ""
            }
            CONNECTION_ERROR -> errorMessage = getString(R.string.error_no_response)
            EMV_NOT_ALLOWED -> errorMessage = getString(R.string.EMV_NOT_ALLOWED)
            NFC_NOT_ALLOWED -> errorMessage = getString(R.string.NFC_NOT_ALLOWED)

            //Application (EMV) errors
            EMV_CANCEL -> errorMessage = getString(R.string.EMV_TRANSACTION_CANCELED)
            EMV_DECLINED -> errorMessage = getString(R.string.EMV_TRANSACTION_DECLINED)
            EMV_TERMINATED -> errorMessage = getString(R.string.EMV_TRANSACTION_TERMINATED)
            EMV_CARD_ERROR -> errorMessage = getString(R.string.EMV_CARD_ERROR)
            EMV_DEVICE_ERROR -> errorMessage = getString(R.string.EMV_READER_ERROR)
            EMV_CARD_BLOCKED -> errorMessage = getString(R.string.EMV_CARD_BLOCKED)
            EMV_CARD_NOT_SUPPORTED -> errorMessage = getString(R.string.EMV_CARD_NOT_SUPPORTED)

            //Transaction errors
            NO_SUCH_TRANSACTION -> errorMessage = getString(R.string.error_no_such_transaction)
            TRANSACTION_NULL_OR_EMPTY -> errorMessage = getString(R.string.error_tr_null_or_empty)
            INVALID_INPUT_TYPE -> errorMessage = getString(R.string.error_invalid_input_type)
            INVALID_AMOUNT -> errorMessage = getString(R.string.error_invalid_amount)

            //Standalone failed
            TTK_FAILED -> errorMessage = String.format(
                getString(R.string.error_standalone_format),
                errorMessage
            )
            EXT_APP_FAILED -> errorMessage = String.format(
                getString(R.string.error_ext_app_format),
                errorMessage
            )

            //NFC errors
            NFC_LIMIT_EXCEEDED -> errorMessage = getString(R.string.NFC_LIMIT_EXCEEDED)

            //Failed re-submit
            RESUBMIT_FAILED -> errorMessage = String.format(
                getString(R.string.RESUBMIT_FAILED),
                errorMessage
            )
            DEFERRED_FAILED -> errorMessage = getString(R.string.DEFERRED_FAILED)
            INTERNAL_ERROR -> errorMessage = String.format(
                getString(R.string.INTERNAL_ERROR),
                errorMessage
            )
            else -> errorMessage = getString(R.string.EMV_ERROR)
        }
        // The enum name is appended in parentheses. A null error therefore shows as "(null)".
        val msg = String.format("%s (%s)", errorMessage, error)
        showError(msg)
    }

    //region Schedule-based transaction specific
    override fun onConfirmSchedule(steps: List<Map.Entry<Date, Double>>, totalAmount: Double): Boolean {
        // The answer is reset first, so an earlier schedule's answer cannot be returned for this
        // call.
        mStepsConfirmed = null
        val waiter = Object()
        // The SDK calls this on a thread other than the UI thread, so the dialog is built and
        // shown through runOnUiThread while this thread goes on to wait.
        requireActivity().runOnUiThread(Runnable {
            //Creating and showing the dialog
            val dialog = RegularStepsDialog(context, steps, totalAmount)
            dlgSteps = dialog
            // Confirm sets true and cancel sets false. Only the dismiss listener wakes the waiting
            // thread, so confirm and cancel both wake it through the dismissal that follows.
            dialog.setConfirmListener(DialogInterface.OnClickListener { dialog, which -> mStepsConfirmed = true })
            dialog.setOnCancelListener(DialogInterface.OnCancelListener { mStepsConfirmed = false })
            dialog.setOnDismissListener(DialogInterface.OnDismissListener {
                synchronized(waiter) {
                    waiter.notifyAll()
                }
            })
            dialog.show()
        })
        // The wait and the notify in the dismiss listener use the same waiter monitor. The call is
        // bounded by 30000L.
        synchronized(waiter) {
            try {
                wait(waiter, 30000L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        // When the wait ends without a confirmation, the dialog is closed from the UI thread.
        if (mStepsConfirmed == null || !mStepsConfirmed!!) {
            requireActivity().runOnUiThread(Runnable { dlgSteps!!.dismiss() })
        }

        // Returns true only when the user confirmed. For example, a timeout leaves null and
        // returns false.
        return if (mStepsConfirmed == null || !mStepsConfirmed!!) false else mStepsConfirmed!!
    }

    override fun onScheduleCreationFailed(error: PaymentError, errorMsg: String, extErrorCode: Int): Boolean {
        mStepsRetry = null
        val waiter = Object()
        val builder = AlertDialog.Builder(requireContext())
        var msg = getString(R.string.error_schedule_creation)
        // A CONNECTION_ERROR shows the no-response text in place of errorMsg. Any other error
        // shows errorMsg as given.
        msg = java.lang.String.format(
            msg,
            if (error == PaymentError.CONNECTION_ERROR) getString(R.string.error_no_response) else errorMsg
        )
        builder.setMessage(msg)
        builder.setNegativeButton(
            android.R.string.cancel
        ) { di, which ->
            mStepsRetry = false
            di.dismiss()
            synchronized(waiter) { waiter.notifyAll() }
        }
        builder.setPositiveButton(
            R.string.yes
        ) { di, which ->
            mStepsRetry = true
            di.dismiss()
            synchronized(waiter) { waiter.notifyAll() }
        }
        // With the dialog not cancelable, mStepsRetry can be set only by the two buttons.
        builder.setCancelable(false)
        requireActivity().runOnUiThread(Runnable {
            dlgScheduleFailed = builder.create()
            if (dlgScheduleFailed != null) dlgScheduleFailed!!.show()
        })
        synchronized(waiter) {
            try {
                wait(waiter, 30000L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        // Null here means the wait ended before any button was pressed. The dialog is closed and
        // no retry is requested.
        if (mStepsRetry == null) {
            requireActivity().runOnUiThread(Runnable { dlgScheduleFailed!!.dismiss() })
            return false
        }
        // Returns true after the positive button and false after cancel.
        return mStepsRetry!!
    }

    override fun onCancellationTimeout(): Boolean {
        // Same blocking pattern as onScheduleCreationFailed: yes returns true, while cancel or no
        // answer in time returns false.
        mDoReturn = null
        val waiter = Object()
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.error_cancellation_timeout))
        builder.setNegativeButton(
            android.R.string.cancel
        ) { di, which ->
            mDoReturn = false
            di.dismiss()
            synchronized(waiter) { waiter.notifyAll() }
        }
        builder.setPositiveButton(
            R.string.yes
        ) { di, which ->
            mDoReturn = true
            di.dismiss()
            synchronized(waiter) { waiter.notifyAll() }
        }
        builder.setCancelable(false)
        requireActivity().runOnUiThread(Runnable {
            dlgCancellationTimeout = builder.create()
            if (dlgCancellationTimeout != null) dlgCancellationTimeout!!.show()
        })
        synchronized(waiter) {
            try {
                wait(waiter, 30000L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        // Closing the dialog here covers the timeout case; after a button press the dialog has
        // already been dismissed by the button handler.
        if (mDoReturn == null || !mDoReturn!!) {
            requireActivity().runOnUiThread(Runnable { dlgCancellationTimeout!!.dismiss() })
        }
        return if (mDoReturn == null || !mDoReturn!!) false else mDoReturn!!
    }

    override fun onAutoConfigUpdate(value: Double) {}

    //endregion
    override fun onWriteMifareCard(p0: Boolean) {
    }

    override fun onVerifyMifareCard(p0: Boolean) {
    }

    override fun onOperateMifareCard(p0: Hashtable<String, String>?) {
    }

    override fun onTransferMifareData(p0: String?) {
    }

    override fun onSearchMifareCard(p0: Hashtable<String, String>?) {
    }

    override fun onReadMifareCard(p0: Hashtable<String, String>?) {
    }

    override fun onFinishMifareCard(p0: Boolean) {
    }
}
