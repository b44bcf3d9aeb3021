/*
 * Fills the cash and card sums on the payment tab of o-goods-2 and checks where they end up. pay
 * resets the toast record before sending, so the text it returns belongs to this send. The first
 * test reads the order back from the server; the second expires the session and reads the queued
 * row from the local uploader table.
 */
package ru.cydarex.mappacourier.ui.orders.detail

import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.ui.orders.detail.payment.PaymentFragment

/** The payment sums (payments not taken by card here): sent, or queued for the worker when the server refuses them. */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {

    /** Enters the sums on the payment page of o-goods-2 and sends them; returns the message shown. */
    private fun pay(cash: String, card: String): String {
        val detail = DetailDriver.open("o-goods-2")
        val page = DetailDriver.tab(detail, "Оплата", PaymentFragment::class.java)
        // The amount due, 450.00, is awaited before typing; 300.5 plus 149.5 equals it, while 200
        // plus 50 does not.
        AppDriver.waitFor { page.findViewById<TextView>(R.id.tvToPay).text == "450.00" }
        page.findViewById<EditText>(R.id.edCash).setText(cash)
        page.findViewById<EditText>(R.id.edCard).setText(card)
        ShadowToast.reset()
        page.findViewById<TextView>(R.id.btnSendPayment).performClick()
        // The wait is not asserted; if no toast appears, the null it returns fails the caller's
        // assertEquals.
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun sumsAreSentToTheServer() {
        DetailDriver.loginGoods()
        assertEquals("Данные отправлены", pay("300.5", "149.5"))
        val order = DetailDriver.serverOrder("o-goods-2")
        assertEquals(300.5, order.sumCash!!, 0.001)
        assertEquals(149.5, order.sumBank!!, 0.001)
        assertTrue(order.payAccepted)
    }

    @Test
    fun sumsRefusedByTheServerAreQueuedForTheWorker() {
        DetailDriver.loginGoods()
        DetailDriver.expireSession()
        // The refusal message includes the server's session error text.
        assertEquals("Не отправлено на сервер Сессия недействительна, войдите снова", pay("200", "50"))
        val queued = DetailDriver.db { it.uploaderOrder.findByOrderIdStatic("o-goods-2")!! }
        assertEquals(200.0, queued.sumCash!!, 0.001)
        assertEquals(50.0, queued.sumBank!!, 0.001)
    }
}
