/*
 * Runs a card payment through an external payment reader for the current order, then hands the
 * result back to the hosting activity. On first view it logs in to the bank through the
 * activity-scoped view model. A valid login with Bluetooth on leads to reader configuration:
 * startConfigReader fires autoConfigReaderData, whose observer enables the controller, and
 * INIT_SUCCESSFULLY then starts auto-configuration. A pay action from the view model builds a
 * PaymentContext, picks an acquirer if needed and starts the payment. That context is kept in
 * paymentContext and saved across recreation; onFinished turns the outcome into an activity result
 * and closes the activity.
 */
package ru.cydarex.mappacourier.ui.cardreader

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ibox.pro.sdk.external.PaymentContext
import ibox.pro.sdk.external.PaymentController
import ibox.pro.sdk.external.PaymentControllerException
import ibox.pro.sdk.external.PaymentResultContext
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentCardReaderBinding
import ru.cydarex.mappacourier.extension.formatToString
import ru.cydarex.mappacourier.extension.isBluetoothEnabled
import ru.cydarex.mappacourier.extension.toLocalDateTime
import ru.cydarex.mappacourier.model.ResourceStatus
import timber.log.Timber
import java.util.Hashtable
import org.threeten.bp.LocalDateTime

@AndroidEntryPoint
class CardReaderFragment :
	Hilt_CardReaderFragment(R.layout.fragment_card_reader) {

	/**
	 * The view model is scoped to the activity, so its LiveData and flags are shared with
	 * everything else the activity hosts.
	 */
	private val vb: FragmentCardReaderBinding by viewBinding(FragmentCardReaderBinding::bind)
	private val viewModel by activityViewModels<CardReaderViewModel>()

	/**
	 * Holds the context of the last payment started by doSinglePayment; null until a payment is
	 * attempted or one is restored.
	 */
	private var paymentContext: PaymentContext? = null

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// PaymentContext is written as a Serializable, and null is stored when no payment was
		// started; onCreate reads it back under the same key.
		outState.putSerializable("paymentContext", paymentContext)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (savedInstanceState != null) {
			paymentContext =
				savedInstanceState.getSerializable("paymentContext") as PaymentContext?
		}

		// Restarts the payment with the restored context only when the controller still reports
		// one in progress; otherwise the restored context is just kept.
		if (PaymentController.getInstance().isPaymentInProgress()) {
			paymentContext?.let { showPaymentDialog(it) }
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Registered against viewLifecycleOwner, so the callback is removed when the view is
		// destroyed and is not added twice on view recreation.
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callbackBack)

		// Logs in only while no account is cached in the shared view model; a later view gets the
		// last bankLoginData value from LiveData instead.
		if (viewModel.account == null) viewModel.loginBank()
	}

	private val callbackBack = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			// Re-enables the navigation buttons before leaving, since a busy reader may have
			// disabled them.
			progressReader(false)
			findNavController().navigateUp()
		}
	}

	private fun payClicked() {
		try {
			// Only P17 readers get the custom "NOTUP" parameter, taken from the auto-NFC checkbox;
			// other reader types go straight to the payment.
			if (PaymentController.getInstance().readerType === PaymentController.ReaderType.P17) {
				val readerConfig: Hashtable<String, Any> = Hashtable()
				readerConfig["NOTUP"] = vb.chAutoNfc.isChecked
				PaymentController.getInstance().setCustomReaderParams(readerConfig)
			}
			doSinglePayment(false)
		} catch (e: PaymentControllerException) {
			// Controller failures are shown to the user instead of propagating; a null message
			// becomes "Unknown error".
			showError(e.message ?: "Unknown error")
		}
	}

	override fun showProgress(show: Boolean) {
		// The progress bar and the card pay block are shown alternately: while loading, the pay
		// block is hidden.
		vb.progressBar11.isVisible = show
		vb.cardPay.isGone = show
	}

	private fun progressReader(show: Boolean) {
		// Inverted on purpose: while the reader is busy (show = true) the navigation buttons are
		// disabled, and they are re-enabled when it goes idle.
		viewModel.navButtonEnableData.value = !show
	}

	override fun initialiseViewModel() = with(vb) {
		viewModel.payActionData.observe(viewLifecycleOwner) { payClicked() }
		viewModel.bankLoginData.observe(viewLifecycleOwner) {
			Log.d(TAG, "initialiseViewModel: ${it.status.name}")
			// SUCCESS checks its conditions in order, and only when all pass does reader
			// configuration start: a missing result, invalid credentials and Bluetooth being off
			// are each handled first.
			when (it.status) {
				ResourceStatus.SUCCESS -> {
					showProgress(false)
					progressReader(false)
					when {
						it.data == null -> showError("Соединение потеряно")
						!it.data.isValid -> showError("Неверный логин/пароль ридера. Обратитесь к администратору")
						// With Bluetooth off, enabling is requested instead; onBleStatusChanged
						// starts configuration once it is told Bluetooth is on.
						!isBluetoothEnabled() -> enableBle(vb.root)
						else -> {
							Log.d(TAG, "initialiseViewModel: start config")
							startConfigReader()
						}
					}
				}

				ResourceStatus.ERROR -> {
					showProgress(false)
					progressReader(false)
					showError(it.message)
				}

				ResourceStatus.LOADING -> {
					showProgress(true)
					progressReader(true)
				}

				else -> {}
			}
		}
		viewModel.autoConfigReaderData.observe(viewLifecycleOwner) {
			// Each call of autoConfigReaderData enables the payment controller; reader progress
			// then arrives through onReaderEvent.
			PaymentController.getInstance().enable()
		}
		viewModel.paymentData.observe(viewLifecycleOwner) {
			// Formats with the default locale to two decimals, e.g. bank = 1234.5 gives "1234.50"
			// (or "1234,50" in a Russian locale) followed by the ruble sign.
			tvSumPay.text =
				"${String.format("%.2f", it.bank)} ${getString(R.string.char_ruble)}"
			tvMailPay.text = it.mail
			tvPhonePay.text = it.phone
			tvMailPay.isVisible = it.sendMail
			tvPhonePay.isVisible = it.sendSms
		}
	}

	override fun onBleStatusChanged(isEnabled: Boolean) {
		// If Bluetooth stays off, the screen is left rather than retrying configuration.
		if (!isEnabled){
			showError("Bluetooth не включен, потворoите попытку")
			findNavController().navigateUp()
		}
		else {
			startConfigReader()
		}
	}

	private fun usesReader(): Boolean {
		return paymentContext?.method == PaymentController.PaymentMethod.CARD
	}

	override fun startConfigReader() {
		// Disables navigation before configuration begins; INIT_SUCCESSFULLY, EJECT events and
		// onError turn it back on.
		progressReader(true)
		viewModel.autoConfigReaderData.call()
	}

	override fun onReaderEvent(event: PaymentController.ReaderEvent?, params: Map<String, String>?): Unit = with(vb) {
		Log.d(TAG, "onReaderEvent: ${event?.name}")
		when (event) {
			PaymentController.ReaderEvent.START_INIT, PaymentController.ReaderEvent.CONNECTED -> {
				progressReader(true)
				tvReaderState.setText(R.string.reader_state_init)
			}

			PaymentController.ReaderEvent.INIT_SUCCESSFULLY -> {
				Log.i(TAG, "readerInfo: $params")
				tvReaderState.text = getString(R.string.connected_reader)
				progressReader(false)
				showProgress(false)
				try {
					// Auto-configuration is started only after a successful init; its completion
					// comes to onAutoConfigFinished.
					PaymentController.getInstance().startAutoConfig()
				} catch (e: PaymentControllerException) {
					showError(e.message)
					// Routes the failure through onError with no PaymentError and code 0, so
					// navigation is re-enabled and the base handling runs.
					onError(null, e.message ?: "Unknown init reader error", 0)
				}
			}

			PaymentController.ReaderEvent.SWIPE_CARD, PaymentController.ReaderEvent.EMV_TRANSACTION_STARTED, PaymentController.ReaderEvent.NFC_TRANSACTION_STARTED -> {
				progressReader(true)
			}

			PaymentController.ReaderEvent.WAITING_FOR_CARD -> {
				// The prompt text depends on the current paymentContext, which may be null if no
				// payment was started.
				tvReaderState.setText(getReadyStringID(paymentContext))
			}

			PaymentController.ReaderEvent.PAYMENT_CANCELED -> {
				Snackbar.make(vb.root, getString(R.string.payment_dlg_canceled), Snackbar.LENGTH_LONG).show()
			}

			PaymentController.ReaderEvent.DISCONNECTED -> {
				showProgress(false)
				tvReaderState.setText(R.string.reader_state_disconnected)
			}

			PaymentController.ReaderEvent.EJECT_CARD_TIMEOUT -> {
				progressReader(false)
				tvReaderState.setText(R.string.reader_state_eject_timeout)
			}

			PaymentController.ReaderEvent.EJECT_CARD -> {
				progressReader(false)
				tvReaderState.setText(R.string.reader_state_eject)
			}

			PaymentController.ReaderEvent.INIT_FAILED -> {
				showProgress(false)
				tvReaderState.setText(R.string.reader_state_init_error)
			}

			PaymentController.ReaderEvent.BAD_SWIPE -> {
				Snackbar.make(vb.root, getString(R.string.reader_bad_swipe), Snackbar.LENGTH_LONG).show()
			}

			PaymentController.ReaderEvent.LOW_BATTERY -> {
				Snackbar.make(vb.root, getString(R.string.reader_low_battery), Snackbar.LENGTH_LONG).show()
			}

			PaymentController.ReaderEvent.CARD_TIMEOUT -> {
				Snackbar.make(vb.root, getString(R.string.reader_card_timeout), Snackbar.LENGTH_LONG).show()
			}

			PaymentController.ReaderEvent.PIN_TIMEOUT -> {
				Snackbar.make(vb.root, getString(R.string.reader_pin_timeout), Snackbar.LENGTH_LONG).show()
			}

			PaymentController.ReaderEvent.CARD_INFO_RECEIVED -> Log.d(TAG, "onReaderEvent: Card info: $params")
			else -> {}
		}
	}

	override fun onAutoConfigFinished(success: Boolean, config: String?, isDefault: Boolean) {
		// Hides progress whether or not configuration succeeded; success, config and isDefault are
		// not used here.
		showProgress(false)
	}

	/**
	 * Оплата картой
	 */
	private fun doSinglePayment(byNFC: Boolean) {
		// Payment details are written to the Timber log only when file logging is enabled in the
		// view model.
		if (viewModel.isFileLogs()) Timber.tag(TAG).d("Попытка оплаты картой, отправляем данные на ридер")
		PaymentController.setClientProductCode(getString(R.string.app_name))
		// Kept in the property too, so a payment in progress is saved and resumed on recreation.
		val paymentContext = PaymentContext().also { this.paymentContext = it }
		val orderNumber = viewModel.paymentData.value?.orderNumber
		paymentContext.setMethod(PaymentController.PaymentMethod.CARD)
		// Falls back to 0.0 when no payment data is loaded.
		paymentContext.amount = viewModel.paymentData.value?.bank ?: 0.0
		paymentContext.description = getString(R.string.app_name) + " по Заказу " + orderNumber
		paymentContext.currency = PaymentController.Currency.RUB
		// payClicked always passes false, so payments started from this screen are never flagged
		// as NFC here.
		paymentContext.nfc = byNFC
		paymentContext.receiptPhone = viewModel.paymentData.value?.phone
		paymentContext.receiptEmail = viewModel.paymentData.value?.mail
		paymentContext.extID = orderNumber
		paymentContext.setDeferred(false)
		paymentContext.setSkipFiscalization(false)

		if (viewModel.isFileLogs()) {
			val paymentDetails = StringBuilder()
			paymentDetails.append("метод = " + paymentContext.method).append("\n")
			paymentDetails.append("amount = " + paymentContext.amount).append("\n")
			paymentDetails.append("описание = " + paymentContext.description).append("\n")
			paymentDetails.append("валюта = " + paymentContext.currency).append("\n")
			paymentDetails.append("nfc = " + paymentContext.nfc).append("\n")
			paymentDetails.append("phone = " + paymentContext.receiptPhone).append("\n")
			paymentDetails.append("email = " + paymentContext.receiptEmail).append("\n")
			paymentDetails.append("extID = " + paymentContext.extID).append("\n")
			paymentDetails.append("isDeferred = " + paymentContext.isDeferred).append("\n")
			paymentDetails.append("isSkipFiscalization = " + paymentContext.isSkipFiscalization)
				.append("\n")
			Timber.tag(TAG).d("Данные оплаты\n$paymentDetails")
		}

		// The null check comes first because isTTK is called on readerType; ern is set to 1 only
		// for readers that report isTTK.
		if (PaymentController.getInstance().readerType != null && PaymentController.getInstance().readerType.isTTK()) {
			paymentContext.ern = 1
		}

		// Выбор эквайера, если доступно более одного;
		// если доступен всего один вариант оплаты, диалог не показывается
		val acquirerMap = viewModel.account?.acquirersByMethods?.get(paymentContext.method)
		when {
			// With no acquirers for the card method, acquirerCode is left unset; with exactly one,
			// its key is used without asking.
			acquirerMap.isNullOrEmpty() -> showPaymentDialog(paymentContext)
			acquirerMap.size == 1 -> {
				paymentContext.acquirerCode = acquirerMap.keys.first()
				showPaymentDialog(paymentContext)
			}
			else -> AlertDialog.Builder(requireContext())
				.setSingleChoiceItems(acquirerMap.entries.toList().map { it.value }.toTypedArray(), 0
				) { dialog, checkedItem ->
					paymentContext.acquirerCode = acquirerMap.entries.toList()[checkedItem].key
					dialog.dismiss()
					showPaymentDialog(paymentContext)
				}.create().show()
		}
	}

	companion object {
		/**
		 * The EXTRA_* keys name the extras of the result intent built in onFinished.
		 */
		const val TAG = "CardReaderFragment"

		const val EXTRA_TRANS_DATE = "trans_date"
		const val EXTRA_TRANS_ID = "trans_id"
		const val EXTRA_SEND_SMS = "ex_send_sms"
		const val EXTRA_SEND_MAIL = "ex_send_mail"
		const val EXTRA_ONLY_CASH = "ex_only_cash"
	}

	private fun showPaymentDialog(paymentContext: PaymentContext) {
		// Also used from onCreate to resume a payment that is still in progress after recreation.
		PaymentController.getInstance().startPayment(context, paymentContext)
	}

	override fun onFinished(resultContext: PaymentResultContext?) {
		// Without payment data there is nothing to return, so an error is shown and no result is
		// set.
		val paymentData = viewModel.paymentData.value
			?: return showError("Не найдены данные платежа")
		// A null resultContext leaves the activity open and sets no result.
		if (resultContext != null) {
			if (viewModel.isFileLogs()) Timber.tag(TAG).d("Платеж успешно проведен")
			val transactionObject = resultContext.transactionItem
			val scheduledTransactionData = resultContext.scheduleItem
			val intent = Intent()
			// For a scheduled item the date is the current time and the id is the schedule id.
			// Otherwise the transaction's own date and id are used, and its state and sub-state
			// are shown through showError.
			if (scheduledTransactionData != null) {
				intent.putExtra(
					EXTRA_TRANS_DATE,
					LocalDateTime.now().formatToString("yyyy-MM-dd'T'HH:mm:ss") ?: ""
				)
				intent.putExtra(EXTRA_TRANS_ID, scheduledTransactionData.id.toString())
			} else {
				showError("${transactionObject.stateDisplay} (${transactionObject.subStateDisplay})")
				intent.putExtra(
					EXTRA_TRANS_DATE,
					transactionObject.date.toLocalDateTime().formatToString("yyyy-MM-dd'T'HH:mm:ss")
						?: ""
				)
				intent.putExtra(EXTRA_TRANS_ID, transactionObject.id ?: "")
			}
			intent.putExtra("ex_email", paymentData.mail)
			intent.putExtra("ex_phone", paymentData.phone)
			intent.putExtra(EXTRA_SEND_MAIL, paymentData.sendMail)
			intent.putExtra(EXTRA_SEND_SMS, paymentData.sendSms)
			intent.putExtra(EXTRA_ONLY_CASH, false)
			// RESULT_OK is set in both branches, and EXTRA_ONLY_CASH is always false here, before
			// the activity finishes.
			requireActivity().setResult(Activity.RESULT_OK, intent)
			if (viewModel.isFileLogs()) Timber.tag(TAG).d("Возврат на экран оплаты")
			requireActivity().finish()
		}
	}

	override fun onTransactionStarted(transactionID: String?) {
		// Card payments from doSinglePayment skip this; the busy state is entered only when the
		// context is null or uses another method.
		if (paymentContext?.method != PaymentController.PaymentMethod.CARD) {
			progressReader(true)
		}
		// The "started" string is filled with a literal "..." placeholder instead of the
		// transaction id.
		vb.tvReaderState.text = String.format(getString(R.string.payment_dlg_started), "...")
	}

	override fun onError(error: PaymentController.PaymentError?, errorMessage: String?, extErrorCode: Int) {
		progressReader(false)
		super.onError(error, errorMessage, extErrorCode)
	}

	override fun onPinRequest() {
		// Appends rather than replaces, so PIN messages pile up under the current reader state
		// until another event sets the text.
		vb.tvReaderState.text = "${vb.tvReaderState.text}\n${getString(R.string.payment_toast_pin_request)}"
	}

	override fun onPinEntered() {
		vb.tvReaderState.text = "${vb.tvReaderState.text}\n${getString(R.string.payment_toast_pin_entered)}"
	}

	override fun onBatteryState(percent: Double) {
		// The battery level is shown through the error display, formatted by
		// payment_toast_battery_format.
		showError(String.format(getString(R.string.payment_toast_battery_format), percent))
	}
}
