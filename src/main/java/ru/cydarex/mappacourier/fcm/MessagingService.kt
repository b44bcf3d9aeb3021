/*
 * Handles Firebase Cloud Messaging callbacks by storing refreshed device tokens and turning
 * incoming messages into system notifications. A new token is saved locally, pushed to the server
 * through FBSender when an auth token exists, and copied into preferences. A data message with a
 * route_id and a known notification_type makes fetchOrder load the order from MainService, stamp
 * the route id, and insert or update it through OrderDao. It then posts a notification that opens
 * OrderDetailActivity. Any other message, or a failed fetch, falls back to sendNotification, which
 * opens MainActivity.
 */
package ru.cydarex.mappacourier.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.OrderDao
import ru.cydarex.mappacourier.extension.getToken as getAuthToken
import ru.cydarex.mappacourier.extension.saveFbToken
import ru.cydarex.mappacourier.ui.main.MainActivity
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailActivity
import ru.cydarex.mappacourier.utils.Const
import ru.cydarex.mappacourier.utils.FBSender
import ru.cydarex.mappacourier.utils.storage.IPreferences

@AndroidEntryPoint
class MessagingService : Hilt_MessagingService() {

    companion object {
        const val TAG = "MessagingService"
    }

    @Inject
    lateinit var mainService: MainService

    @Inject
    lateinit var orderDao: OrderDao

    @Inject
    lateinit var preferences: IPreferences

    private val fbSender by lazy {
        FBSender()
    }

    /**
     * The token is saved and pushed through saveDeviceToken before it is written to preferences.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Log.d(TAG, "onNewToken")
        saveDeviceToken(token)

        try {
            preferences.fbToken = token
        } catch (e: Exception) {
        }
    }

    private fun saveDeviceToken(token: String) {
        saveFbToken(this, token)
        val auth = getAuthToken(this)
        // With no stored auth token the new token is only saved locally and is not sent to the
        // server.
        if (auth.isNotEmpty()) {
            fbSender.pushToken(mainService, token, auth)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d(TAG, "onMessageReceived")

        // The data payload wins, so a message that carries both data and a notification block is
        // handled only from its data fields.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "onMessageReceived: ${remoteMessage.data}")
            executeNotificationData(remoteMessage.data)
        } else {
            val messageBody = remoteMessage.notification?.body
            val messageTitle = remoteMessage.notification?.title
            sendNotification(messageBody, messageTitle)

            Log.d(TAG, "From: ${remoteMessage.from}")
            Log.d(TAG, "Notification Message Body: ${remoteMessage.notification}")
        }
    }

    /**
     * With the defaults, every plain notification uses id 0 and channel "fbDefault", so each one
     * replaces the previous one.
     */
    internal fun sendNotification(messageBody: String?, messageTitle: String?, notificationId: Int = 0, pendingIntent: PendingIntent? = null, channel: String? = null) {
        val intent = Intent(applicationContext, MainActivity::class.java)

        // From Android 12 every PendingIntent must declare whether it is mutable; older versions
        // keep only FLAG_UPDATE_CURRENT.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 with the same MainActivity intent gives every default notification one
        // shared PendingIntent.
        val pendingActivityIntent =
            PendingIntent.getActivity(this, 0, intent, flags)

        val notificationBuilder = NotificationCompat.Builder(this, channel ?: "fbDefault")
            .setSmallIcon(R.drawable.ic_notification_default)
            .setChannelId(channel ?: "fbDefault")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentTitle(messageTitle ?: getString(R.string.app_name))
            .setContentText(messageBody ?: "")
            .setAutoCancel(true)
            .setShowWhen(false)
            .setContentIntent(pendingIntent ?: pendingActivityIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun executeNotificationData(map: Map<String, String>) {
        for (entry in map.entries) {
            val currentKey = entry.key
            val currentVal = entry.value
            Log.d(TAG, "key = $currentKey")
            Log.d(TAG, "value = $currentVal")
        }
        // Missing title or body keys fall back to fixed placeholder texts rather than null.
        val title = map["title"] ?: "Unknown title"
        val body = map["body"] ?: "Unknown body"
        val orderId: String? = map["order_id"]
        val routeId: String? = map["route_id"]

        // Without route_id no order work happens, even if order_id is present.
        if (routeId == null) {
            sendNotification(body, title)
            return
        }

        // A missing type counts as a new order, so {route_id, order_id} alone causes an insert;
        // NT_CHANGE_ORDER causes an update; any other type gives a plain notification.
        val notificationType = map["notification_type"] ?: Const.NT_NEW_ORDER
        if (notificationType == Const.NT_CHANGE_ORDER) fetchOrder(orderId, routeId, false, title, body)
        else if (notificationType == Const.NT_NEW_ORDER) fetchOrder(orderId, routeId, true, title, body)
        else sendNotification(body, title)
    }

    private fun fetchOrder(orderId: String?, routeId: String, insert: Boolean, title: String?, body: String?) {
        // A null order id returns without posting any notification.
        if (orderId == null) return
        // The request runs on a new thread and both callbacks run on the main thread, where the
        // DAO write and the notification happen.
        mainService.getOrder(orderId, getAuthToken(this))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ order ->
                order.routeId = routeId
                // The insert flag from executeNotificationData chooses between adding the order
                // and overwriting the stored one.
                if (insert) orderDao.insert(order)
                else orderDao.update(order)

                val intent = Intent(applicationContext, OrderDetailActivity::class.java)
                intent.putExtra("id", orderId)
                intent.putExtra("route_id", routeId)
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                // The request code is the notification id, so FLAG_UPDATE_CURRENT only refreshes the
                // extras of the notification that this one replaces.
                val pendingActivityIntent = PendingIntent.getActivity(applicationContext, order.sortIndex, intent, flags)

                // Using sortIndex as the id lets each order keep its own notification; a repeat
                // message for the same order replaces it.
                sendNotification(body, title, order.sortIndex, pendingActivityIntent, "Fb_order_Id")
            }, { t ->
                sendNotification(body, title)
                // On error the user still sees the message as a plain notification that opens
                // MainActivity.
                Log.e("MessagingService", "failed fetch order", t)
            })
    }
}
