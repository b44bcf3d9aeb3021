package ru.cydarex.mappacourier.ui.orders.detail

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.api.standInService
import ru.cydarex.mappacourier.db.AppDatabase
import ru.cydarex.mappacourier.di.DBModule
import ru.cydarex.mappacourier.model.LoginRequest
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.service.LocationUpdateService
import ru.cydarex.mappacourier.ui.splash.SplashActivity

/** Q10b's way into an order: log in on the app's login screen, then open the order as the orders list does. */
object Q10bDriver {

    const val PHONE = "+79007771010"
    const val PASSWORD = "courier-q10b"

    /** Logs in as Q10b's courier (seed) through the login screen; the main screen loads the routes into the database. */
    fun login(): Activity {
        // Android hands the main screen the location service's binder; Robolectric has to be told it.
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(LocationUpdateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationUpdateService::class.java), service.onBind(Intent()))
        val auth = AppDriver.launch(SplashActivity::class.java, settleMs = 1_000)
        auth.findViewById<EditText>(R.id.edLogin).setText(PHONE)
        auth.findViewById<EditText>(R.id.edPassword).setText(PASSWORD)
        auth.findViewById<Button>(R.id.btnLogin).performClick()
        val main = AppDriver.follow(auth, settleMs = 4_000)
        AppDriver.waitFor { db { it.orderDao.getByIdStatic("o-q10b-3") } != null }
        return main
    }

    /** Opens the order with the extras the orders list's navigation action passes. */
    fun openOrder(id: String, routeId: String = "r-q10b-1"): OrderDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
            .putExtra("id", id).putExtra("route_id", routeId)
        return Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
    }

    /** Selects the detail tab [name] and returns the view of its page once shown. */
    fun <T : Fragment> tab(detail: FragmentActivity, name: String, page: Class<T>): View {
        val tabs = detail.findViewById<TabLayout>(R.id.orderTabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == name }.select()
        AppDriver.waitFor { fragment(detail.supportFragmentManager, page)?.view?.isShown == true }
        return fragment(detail.supportFragmentManager, page)!!.requireView()
    }

    /** The first fragment of [cls] in [fm] or below it. */
    fun <T : Fragment> fragment(fm: FragmentManager, cls: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        if (cls.isInstance(it)) cls.cast(it) else fragment(it.childFragmentManager, cls)
    }

    /** The session token the app keeps. */
    fun token(): String = RuntimeEnvironment.getApplication()
        .getSharedPreferences("conf", Context.MODE_PRIVATE).getString("token", "")!!

    /** The session ends on the server's side (e.g. the server restarted): the app keeps a token it no longer knows. */
    fun expireSession() = RuntimeEnvironment.getApplication().getSharedPreferences("conf", Context.MODE_PRIVATE)
        .edit().putString("token", "expired-session").commit()

    /** A session of the courier's own, as another device of theirs would hold. */
    fun serverToken(): String = standInService().login(LoginRequest(PASSWORD, PHONE, "", "Robolectric")).blockingFirst().token!!

    /** The order as the stand-in holds it now. */
    fun serverOrder(id: String, token: String = token()): Order = standInService().getOrder(id, token).blockingFirst()

    /** Reads the app's database file, opened beside the app's own instance. */
    fun <T> db(read: (AppDatabase) -> T): T {
        val db = DBModule().provideAppDatabase(RuntimeEnvironment.getApplication())
        try { return read(db) } finally { db.close() }
    }
}
