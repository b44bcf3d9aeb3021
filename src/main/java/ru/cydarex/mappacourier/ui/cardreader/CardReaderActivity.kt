/*
 * Runs a card-payment flow on a nav graph with three steps: payment info, reader choice and card
 * reader. A single Next button moves along those steps and, on the last one, asks the view model
 * to pay. A zero card amount marks a cash-only payment. In that case PaymentController is not set
 * up, and Next returns the contact data to the caller. The view model asks for permissions through
 * askPermData, and once every permission is granted the intent's payment data is passed to it.
 */
package ru.cydarex.mappacourier.ui.cardreader

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import ibox.pro.sdk.external.PaymentController
import kotlin.LazyThreadSafetyMode
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.ActivityCardReaderBinding
import ru.cydarex.mappacourier.ui.base.BaseActivity
import timber.log.Timber

@AndroidEntryPoint

class CardReaderActivity : Hilt_CardReaderActivity() , NavController.OnDestinationChangedListener{


    /**
     * LazyThreadSafetyMode.NONE skips locking, so vb must only be read on the main thread, as
     * every use here is.
     */
    private val vb by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCardReaderBinding.inflate(layoutInflater)
    }


    private val viewModel: CardReaderViewModel by viewModels()

    /**
     * Resolved lazily because the NavHostFragment only exists after setContentView in onCreate has
     * run.
     */
    private val navController by lazy{
        (supportFragmentManager.findFragmentById(R.id.nav_host_card_reader) as NavHostFragment).navController

    }

    //permission
    private val permPhoneState = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * From API 31 (S), Bluetooth connect and scan are runtime permissions, so they are requested
     * along with phone state.
     */
    private val permPhoneStateApi31 = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN,

        )

    /**
     * Registered as a field initializer, so registration happens before the activity starts, which
     * the Activity Result API requires.
     */
    private val askPermissionsPhoneState = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { map ->
        Log.d(TAG, "akkPermCalled: $map")
        // The first denied entry shows a toast, finishes the activity and leaves the whole
        // callback, so the block below runs only when every entry is true. An empty map also
        // passes.
        if (map.entries.all { entry ->
                if (entry.value.not()) {
                    Log.d("CardReaderFragment", "akkCalled: dined")
                    Toast.makeText(this,"Для проведения оплаты необходимы получить разрешения", Toast.LENGTH_LONG).show()
                    finish()
                    return@registerForActivityResult
                } else {
                    return@all true
                }
            }) {
            Log.d("CardReaderFragment", "perm granted")
            // Bonded devices can be listed only now that BLUETOOTH_CONNECT is granted (Android 12+).
            viewModel.devicesData.value = viewModel.bondedDevices

            val email = intent.getStringExtra("ex_email")
            val phone = intent.getStringExtra("ex_phone")
            val cash = intent.getDoubleExtra(EXTRA_CASH, 0.0)
            val card = intent.getDoubleExtra(EXTRA_CARD, 0.0)
            // The send flags come from whether each contact is non-empty. For example, phone ""
            // and email "a@b" give sendSms false and sendMail true.
            viewModel.setPayData(cash, card, phone,email,
                phone.isNullOrEmpty().not(), email.isNullOrEmpty().not(),  intent.getStringExtra("id"))

        }
    }


    override fun onDestroy() {
        // Releases the SDK controller before the activity goes away.
        PaymentController.getInstance().onDestroy()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(vb.root)
        showHomeButton(true, vb.toolbarCardReader)
        // A missing or 0.0 card amount means cash only. For example, cash 500.0 with card 0.0
        // takes the cash branch of Next.
        val paymentOnlyCash = intent.getDoubleExtra(EXTRA_CARD, 0.0) == 0.0
        if(paymentOnlyCash.not()){
            val message = if (savedInstanceState == null) "Init payment controller" else "Re init payment controller"
            if (viewModel.isFileLogs()) Timber.tag(TAG).d(message)
            // The saved bundle goes to the controller so it can restore the state it wrote in
            // onSaveInstanceState.
            PaymentController.getInstance() .run {
                // Инициализация
                onCreate(this@CardReaderActivity, savedInstanceState)
                // Настройки
                setSingleStepEMV(false)
                setRepeatOnError(false)
            }
            PaymentController.setClientProductCode(getString(R.string.app_name))

        }
        // navigateUp returns false at the start destination, so Back then closes the activity.
        vb.buttonPerv.setOnClickListener { if (navController.navigateUp().not()) finish() }
        vb.buttonNext.setOnClickListener {
            if(paymentOnlyCash.not()) {
                when (navController.currentDestination?.id) {
                    R.id.paymentInfoFragment -> navController.navigate(R.id.action_paymentInfoFragment_to_chooseReaderFragment)
                    R.id.chooseReaderFragment -> {
                        // Both the reader type and its address must be chosen before moving on.
                        if (viewModel.readerTypeData.value?.type == null || viewModel.readerTypeData.value?.address == null) {
                            showError("Сначала выбирете ридер")
                            return@setOnClickListener
                        }
                        navController.navigate(R.id.action_chooseReaderFragment_to_cardReaderFragment)
                    }
                    R.id.cardReaderFragment -> {
                        if (viewModel.isFileLogs()) Timber.tag(TAG).d("Try do pay in reader")
                        viewModel.doPay()
                    }
                    else -> {}
                }
            } else{
                if (viewModel.isFileLogs()) Timber.tag(TAG).d("Оплата наличными. Возврат на экран оплаты")
                // In the cash flow Next does not navigate. It returns the contact fields and
                // ex_only_cash=true.
                val intent = Intent()
                intent.putExtra("ex_email", viewModel.paymentData.value?.mail)
                intent.putExtra("ex_phone", viewModel.paymentData.value?.phone)
                intent.putExtra("ex_send_sms", viewModel.paymentData.value?.sendSms)
                intent.putExtra("ex_send_mail", viewModel.paymentData.value?.sendMail)
                intent.putExtra("ex_only_cash", true)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        // NavController calls a new listener right away for the current destination, so the button
        // label is correct from the start.
        navController.addOnDestinationChangedListener(this)



    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the controller's state into the same bundle that onCreate later receives.
        PaymentController.getInstance().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun initialiseViewModel() {
        // Each emission starts a new permission request, with the permission set chosen by
        // SDK_INT.
        viewModel.askPermData.observe(this) {
            askPermissionsPhoneState.launch(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) permPhoneState else permPhoneStateApi31
            )
        }
        viewModel.navButtonEnableData.observe(this) {
            vb.buttonPerv.isEnabled = it
            vb.buttonNext.isEnabled = it
        }


    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The label reads "pay" only on the step where Next calls doPay.
        vb.buttonNext.text = if (destination.id == R.id.cardReaderFragment) getString(R.string.pay) else getString(R.string.next)

    }

    companion object {
        private const val TAG = "CardReaderActivity"
        const val EXTRA_CASH = "cash"
        const val EXTRA_CARD = "card"
    }
}
