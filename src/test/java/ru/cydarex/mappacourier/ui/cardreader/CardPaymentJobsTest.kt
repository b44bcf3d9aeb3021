/*
 * Drives a card payment for one order end to end: the order's payment page, CardReaderActivity
 * with a bonded Bluetooth reader, then back to the page, which sends the result to the server.
 * openReader logs in, fills the page's card and cash sums and builds the reader screen from the
 * intent the page started. payByCard then walks that screen to a connected device and pays. Before
 * each test the order is set unpaid on the server. tearDown clears the static approve flag on
 * APIClient and destroys the reader screen, so the tests do not depend on their order.
 */
package ru.cydarex.mappacourier.ui.cardreader

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ibox.pro.sdk.external.APIClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.service.LocationUpdateService
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailActivity

/**
 * D15: paying an order from its payment page through CardReaderActivity, the P17 reader stand-in
 * and the processing stand-in (seed user +79001101111, whose settings carry the reader account).
 */
@RunWith(RobolectricTestRunner::class)
class CardPaymentJobsTest {

    private lateinit var service: MainService
    private lateinit var token: String
    private lateinit var page: OrderDetailActivity
    private lateinit var readerIntent: Intent
    /**
     * Stays null until openReader builds the reader screen, so tearDown only closes it when a test
     * got that far.
     */
    private var reader: ActivityController<CardReaderActivity>? = null

    @Before
    fun unpaidOrder() {
        service = AppDriver.service()
        // This token is only for the direct server calls here. The app signs in on its own in
        // openReader.
        token = AppDriver.token(PHONE, PASSWORD)
        // the order is unpaid again, whatever an earlier run left on the server
        service.updateOrder(ORDER, hashMapOf("pay_accepted" to false, "sum_accept_bank" to 0.0, "sum_accept_cash" to 0.0), token)
            .blockingFirst()
    }

    @After
    fun tearDown() {
        // setApprovePayments is static state, so leaving it true would make the decline test
        // approve.
        APIClient.setApprovePayments(false)
        reader?.pause()?.stop()?.destroy()
    }

    @Test
    fun declinedCardPaymentIsShownOnTheReaderScreen() {
        val activity = payByCard()
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast()?.contains("Операция отклонена") == true })
        // A declined payment leaves the reader screen open, with no result returned.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun approvedCardPaymentReturnsToThePaymentPageAndReachesTheServer() {
        // Set before payByCard, so the payment the reader screen makes is approved.
        APIClient.setApprovePayments(true)
        val activity = payByCard()
        assertTrue(AppDriver.waitFor { activity.isFinishing })
        val result = shadowOf(activity)
        // The returned transaction id must appear on the server's order once the page has sent the
        // payment.
        val transId = result.resultIntent.getStringExtra("trans_id")!!
        assertEquals(false, result.resultIntent.getBooleanExtra("ex_only_cash", true))

        // The result reaches the payment page by hand, as the platform would deliver it for
        // readerIntent. Only then does the page send the payment to the server.
        shadowOf(page).receiveResult(readerIntent, result.resultCode, result.resultIntent)
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "Данные отправлены" })
        val order = service.getOrder(ORDER, token).blockingFirst()
        assertEquals(transId, order.transactionId)
        // 1500 is the card sum payByCard enters, matching the 1500.00 the page shows to pay.
        assertEquals(1500.0, order.sumBank!!, 0.0)
        assertTrue(order.payAccepted)
    }

    @Test
    fun cashOnlyReturnsAtOnce() {
        val activity = openReader(cash = "500").get()
        // With a card sum of 0, the first Next finishes the screen at once with ex_only_cash true,
        // and no reader is involved.
        activity.findViewById<TextView>(R.id.buttonNext).performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.getBooleanExtra("ex_only_cash", false))

        shadowOf(page).receiveResult(readerIntent, result.resultCode, result.resultIntent)
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "Данные отправлены" })
        val order = service.getOrder(ORDER, token).blockingFirst()
        // The server stores the 500 entered as cash.
        assertEquals(500.0, order.sumCash!!, 0.0)
        assertTrue(order.payAccepted)
    }

    /** Contact info → the bonded P17 reader → sign-in and connection → pay. */
    private fun payByCard(): CardReaderActivity {
        val activity = openReader(card = "1500").get()
        // The contact step comes with the phone already filled in.
        assertEquals("+79005551101", activity.findViewById<EditText>(R.id.edPhone).text.toString())
        activity.findViewById<TextView>(R.id.buttonNext).performClick()
        // Waits for the device list to hold exactly one row, the single bonded device set up in
        // openReader.
        assertTrue(AppDriver.waitFor { activity.findViewById<RecyclerView?>(R.id.rvDivices)?.childCount == 1 })
        activity.findViewById<RecyclerView>(R.id.rvDivices).getChildAt(0).performClick()
        // Paying starts only once the state text reads as connected.
        assertTrue(AppDriver.waitFor {
            activity.findViewById<TextView?>(R.id.tvReaderState)?.text == activity.getString(R.string.connected_reader)
        })
        activity.findViewById<TextView>(R.id.buttonNext).performClick()
        return activity
    }

    /**
     * Signs the courier in on the login screen, opens the order's payment page (as the orders list
     * does), enters the sums and sends them: the page starts the card reader screen.
     */
    private fun openReader(card: String = "0", cash: String = "0"): ActivityController<CardReaderActivity> {
        val app = RuntimeEnvironment.getApplication()
        // Permissions are granted up front, so no permission request interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter())
        bluetooth.setEnabled(true)
        // One bonded device at a fixed address becomes the row payByCard clicks.
        bluetooth.setBondedDevices(setOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")))

        // the location service is not part of this job: the main screen does not bind it here
        shadowOf(app).declareComponentUnbindable(ComponentName(app, LocationUpdateService::class.java))
        AppDriver.logIn(PHONE, PASSWORD)

        page = Robolectric.buildActivity(OrderDetailActivity::class.java,
            Intent(app, OrderDetailActivity::class.java).putExtra("id", ORDER).putExtra("route_id", ROUTE)).setup().get()
        // The pager's adapter is awaited before switching to page 1, the payment page.
        AppDriver.waitFor { page.findViewById<ViewPager2>(R.id.pager).adapter != null }
        page.findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
        // The page has loaded the order once its amount to pay reads 1500.00.
        assertTrue(AppDriver.waitFor { page.findViewById<TextView>(R.id.tvToPay)?.text == "1500.00" })
        page.findViewById<EditText>(R.id.edCard).setText(card)
        page.findViewById<EditText>(R.id.edCash).setText(cash)
        page.findViewById<TextView>(R.id.btnSendPayment).performClick()

        // The intent the page started for a result is kept. It builds the reader screen and later
        // routes the result back to the page.
        readerIntent = shadowOf(page).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(CardReaderActivity::class.java, readerIntent).setup().also { reader = it }
    }

    private companion object {
        const val PHONE = "+79001101111"
        const val PASSWORD = "courier-card"
        const val ROUTE = "r-card-1"
        const val ORDER = "o-card-1"
    }
}
