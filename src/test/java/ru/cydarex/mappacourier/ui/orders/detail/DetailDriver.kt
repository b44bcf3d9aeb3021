package ru.cydarex.mappacourier.ui.orders.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.db.AppDatabase
import ru.cydarex.mappacourier.extension.getToken
import ru.cydarex.mappacourier.mainflow.setToken
import ru.cydarex.mappacourier.model.Order

/**
 * The way into an order: log in on the app's login screen (the main screen stores the routes), then
 * open the order as the orders list does. Seed couriers (stubs/server/seed.json): INFO with route
 * r-info-1 (o-info-1, o-info-2; the next order blocked until the previous one is done), GOODS with
 * route r-goods-1 (products, each questionnaire field type, a document, a completed order).
 */
object DetailDriver {

    const val INFO_PHONE = "+79000010010"
    const val INFO_PASSWORD = "courier-info"
    const val INFO_ROUTE = "r-info-1"
    const val GOODS_PHONE = "+79007771010"
    const val GOODS_PASSWORD = "courier-goods"
    const val GOODS_ROUTE = "r-goods-1"

    /** The detail screen [open] started, to hand it later intents. */
    lateinit var screen: ActivityController<OrderDetailActivity>

    /**
     * Fetched once, on first use, and reused for every reset and read of INFO's orders.
     */
    private val infoToken by lazy { AppDriver.token(INFO_PHONE, INFO_PASSWORD) }

    /** Logs in with location allowed and waits until the main screen has stored [order]; returns the main screen. */
    fun login(phone: String, password: String, order: String): Activity {
        // Location is allowed first so the main screen does not stop at the permission onboarding.
        AppDriver.allowLocation()
        val main = AppDriver.logIn(phone, password)
        // The main screen stores routes asynchronously; opening the order before its row exists
        // would find nothing.
        assertTrue(AppDriver.waitFor(20_000) { db { it.orderDao.getByIdStatic(order) } != null })
        return main
    }

    fun loginGoods() = login(GOODS_PHONE, GOODS_PASSWORD, "o-goods-3")

    /** Opens the order with the extras the orders list's navigation action passes; waits for its info. */
    fun open(id: String, route: String = GOODS_ROUTE): OrderDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
            .putExtra("id", id).putExtra("route_id", route)
        screen = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup()
        val detail = screen.get()
        // The wait's result is not asserted; callers check the screen themselves.
        AppDriver.waitFor { detail.findViewById<View>(R.id.tvAddress)?.isShown == true }
        return detail
    }

    /** Puts both orders of INFO back as the seed has them, logs in as INFO and opens [id]. */
    fun openInfo(id: String): OrderDetailActivity {
        listOf("o-info-1", "o-info-2").forEach {
            // Resets every field the tests change, so each test starts from the seed's state
            // whatever ran before.
            AppDriver.standIn("PUT", "orders?uid=$it", infoToken, """{"status":"PROCESS","comment_courier":"",
                "cause_cancel":null,"start_order_date":null,"code_confirmation_date":null,"time_fix_status":null,"images":[]}""")
        }
        // The login waits for the order asked for, so [id] must be one of INFO's orders.
        login(INFO_PHONE, INFO_PASSWORD, id)
        return open(id, INFO_ROUTE)
    }

    /** An order of INFO as the stand-in holds it now. */
    fun infoOrder(id: String): JSONObject = JSONObject(AppDriver.standIn("GET", "orders?uid=$id", infoToken))

    /** A file uploaded to an order of INFO, as the stand-in keeps it. */
    fun infoFile(id: String, name: String) = AppDriver.standIn("GET", "photo?orderid=$id&name=$name", infoToken)

    /** Selects the detail tab [name] and returns the view of its page once shown. */
    fun <T : Fragment> tab(detail: FragmentActivity, name: String, page: Class<T>): View {
        val tabs = detail.findViewById<TabLayout>(R.id.orderTabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == name }.select()
        // The page fragment can sit in a child fragment manager, so it is searched for
        // recursively.
        AppDriver.waitFor { fragment(detail.supportFragmentManager, page)?.view?.isShown == true }
        // !! fails the test if the page never appeared.
        return fragment(detail.supportFragmentManager, page)!!.requireView()
    }

    /** The first fragment of [cls] in [fm] or below it. */
    fun <T : Fragment> fragment(fm: FragmentManager, cls: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        // Depth-first: a direct match wins before any of its children are searched.
        if (cls.isInstance(it)) cls.cast(it) else fragment(it.childFragmentManager, cls)
    }

    /** The session token the app keeps. */
    fun token(): String = getToken(RuntimeEnvironment.getApplication())

    /** The session ends on the server's side (e.g. the server restarted): the app keeps a token it no longer knows. */
    fun expireSession() = setToken("expired-session")

    /** The order as the stand-in holds it now. */
    fun serverOrder(id: String, token: String = token()): Order = AppDriver.service().getOrder(id, token).blockingFirst()

    /** Reads the app's database file, opened beside the app's own instance. */
    fun <T> db(read: (AppDatabase) -> T): T {
        val db = AppDriver.database()
        // A separate instance for each read, closed at once so it does not keep the file open.
        try { return read(db) } finally { db.close() }
    }
}
