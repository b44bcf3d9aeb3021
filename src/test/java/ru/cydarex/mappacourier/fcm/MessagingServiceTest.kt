/*
 * Creates MessagingService with Robolectric and calls onNewToken and onMessageReceived directly,
 * as Firebase would. The service's effects come later: stored tokens, FBSender log lines, order
 * rows and posted notifications. Each check therefore waits through AppDriver.waitFor, which runs
 * the main looper while background threads work. Sessions are opened with AppDriver.session, which
 * stores the token and the config row without the login screen. Notifications are read through the
 * shadow NotificationManager, and the screen each one opens is read from its PendingIntent's saved
 * intent.
 */
package ru.cydarex.mappacourier.fcm

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.AppDriver.waitFor
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.extension.getFbToken
import ru.cydarex.mappacourier.ui.main.MainActivity
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailActivity
import ru.cydarex.mappacourier.utils.FBSender

/** MessagingService as Firebase hands it a new token or a message. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly created service.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(MessagingService::class.java).create().get()
    private val manager = app.getSystemService(NotificationManager::class.java)
    private val notifications = shadowOf(manager)

    /**
     * RemoteMessage.Builder requires a destination; the pairs become the message's data map.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("courier@fcm.example").setData(mapOf(*data)).build()

    /** The notification posted under [id], once it is there. */
    private fun posted(id: Int): Notification {
        // Fails if nothing is posted under id before waitFor's default 15 seconds run out.
        assertTrue(waitFor { notifications.getNotification(id) != null })
        return notifications.getNotification(id)
    }

    /**
     * The intent the notification's PendingIntent would start, which shows the screen it opens.
     */
    private fun opens(notification: Notification) = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun newTokenIsStoredAndSentOnlyWhenLoggedIn() {
        // Without a session the token is still kept locally.
        service.onNewToken("fcm-before-login")
        assertEquals("fcm-before-login", app.getFbToken())

        AppDriver.session("+79001112233", "courier1")
        service.onNewToken("fcm-after-login")
        assertEquals("fcm-after-login", app.getFbToken())
        // Sending happens off the test thread, so the log entry only appears after waiting.
        assertTrue(waitFor { ShadowLog.getLogsForTag(FBSender.TAG).isNotEmpty() })
        // Exactly one entry means the token received before login produced no FBSender log.
        assertEquals(listOf("pushToken: success"), ShadowLog.getLogsForTag(FBSender.TAG).map { it.msg })
    }

    @Test
    fun orderMessageStoresTheOrderAndItsNotificationOpensTheOrder() {
        AppDriver.session("+79001112233", "courier1")
        service.onMessageReceived(message("route_id" to "r-101", "order_id" to "o-2",
            "title" to "Новый заказ", "body" to "A-1002"))

        // The order is stored asynchronously, so the test waits for the row.
        assertTrue(waitFor { service.orderDao.getByIdStatic("o-2") != null })
        val order = service.orderDao.getByIdStatic("o-2")!!
        assertEquals("r-101", order.routeId)
        // The notification id is the stored order's sortIndex.
        val notification = posted(order.sortIndex)
        assertEquals("Fb_order_Id", notification.channelId)
        assertEquals("Новый заказ", shadowOf(notification).contentTitle)
        val intent = opens(notification)
        assertEquals(OrderDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("o-2", intent.getStringExtra("id"))
        // The extras carry the order and route ids that OrderDetailActivity receives.
        assertEquals("r-101", intent.getStringExtra("route_id"))

        // a second order's notification leaves the first one opening its own order
        service.onMessageReceived(message("route_id" to "r-101", "order_id" to "o-3", "title" to "Новый заказ"))
        // The test expects o-3's notification under id 3.
        assertEquals("o-3", opens(posted(3)).getStringExtra("id"))
        assertEquals("o-2", opens(posted(order.sortIndex)).getStringExtra("id"))
    }

    @Test
    fun notificationMessagesAndUnknownOrdersOpenTheMainScreen() {
        // The gcm.n. keys give the message a notification body. The body becomes the text, the app
        // name the title, and the notification goes under id 0 on channel fbDefault.
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.body" to "Маршрут изменён"))
        val plain = posted(0)
        assertEquals("fbDefault", plain.channelId)
        assertEquals(app.getString(R.string.app_name), shadowOf(plain).contentTitle)
        assertEquals("Маршрут изменён", shadowOf(plain).contentText)
        assertEquals(MainActivity::class.java.name, opens(plain).component!!.className)

        // An order the server doesn't know (404) still tells the courier, on the plain notification.
        manager.cancelAll()
        // The cancelAll above clears id 0, so posted(0) below finds only the notification this
        // message produces.
        AppDriver.session("+79001112233", "courier1")
        service.onMessageReceived(message("route_id" to "r-101", "order_id" to "o-404", "title" to "Заказ"))
        // With no stored order, the message's title goes on the plain notification under id 0.
        assertEquals("Заказ", shadowOf(posted(0)).contentTitle)
        assertEquals(MainActivity::class.java.name, opens(posted(0)).component!!.className)
    }
}
