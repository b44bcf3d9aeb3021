package ru.cydarex.mappacourier.ui.orders.detail

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.room.Room
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.db.AppDatabase
import ru.cydarex.mappacourier.service.LocationUpdateService
import ru.cydarex.mappacourier.ui.main.MainActivity
import ru.cydarex.mappacourier.ui.splash.SplashActivity
import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens an order of the stand-in user kept for these tests (seed: +79000010010, route r-q10a-1)
 * as the app does: log in on the auth screen, let the main screen store the routes, then start the
 * detail screen with the extras the orders list puts in.
 */
internal object Q10aOrder {
    const val ROUTE = "r-q10a-1"
    private const val API = "https://courier-backend.example/mappa_MobileServer/hs/api_v2/"

    /** The server's copy of the order, after each test's [reset] of both orders of the route. */
    fun server(id: String): JSONObject = JSONObject(http("GET", "orders?uid=$id", null))

    /** A file uploaded to the order, as the server keeps it. */
    fun file(id: String, name: String) = http("GET", "photo?orderid=$id&name=$name", null)

    fun reset() = listOf("o-q10a-1", "o-q10a-2").forEach {
        http("PUT", "orders?uid=$it", """{"status":"PROCESS","comment_courier":"","cause_cancel":null,
            "start_order_date":null,"code_confirmation_date":null,"time_fix_status":null,"images":[]}""")
    }

    /** The app's database (a second handle on its file), set by [open]. */
    lateinit var db: AppDatabase

    /** The detail screen [open] started, to hand it later intents. */
    lateinit var screen: ActivityController<OrderDetailActivity>

    fun open(orderId: String): OrderDetailActivity {
        reset()
        val splash = AppDriver.launch(SplashActivity::class.java)
        splash.findViewById<EditText>(R.id.edLogin).setText("+79000010010")
        splash.findViewById<EditText>(R.id.edPassword).setText("q10a-pass")
        splash.findViewById<View>(R.id.btnLogin).performClick()
        var main: Intent? = null
        AppDriver.waitFor { shadowOf(splash).nextStartedActivity?.also { main = it } != null }
        // the host's part: bind the main screen to the location service, with location allowed
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        val service = Intent(app, LocationUpdateService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(service.component,
            Robolectric.buildService(LocationUpdateService::class.java, service).create().get().onBind(service))
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        db = Room.databaseBuilder(app, AppDatabase::class.java, "mappa.db").allowMainThreadQueries().build()
        assertTrue(AppDriver.waitFor(20_000) { db.orderDao.getByIdStatic(orderId) != null })
        val extras = Intent(app, OrderDetailActivity::class.java).putExtra("id", orderId).putExtra("route_id", ROUTE)
        screen = Robolectric.buildActivity(OrderDetailActivity::class.java, extras).setup()
        val detail = screen.get()
        assertTrue(AppDriver.waitFor { detail.findViewById<View>(R.id.tvAddress)?.isShown == true })
        return detail
    }

    /** The stand-in's own token for the test user, as the app's auth call gets it. */
    private val token by lazy {
        JSONObject(http("POST", "auth", """{"phone":"+79000010010","password":"q10a-pass"}""")).getString("token")
    }

    private fun http(method: String, path: String, body: String?): String {
        val conn = URL(API + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        if (path != "auth") conn.setRequestProperty("token", token)
        if (body != null) {
            conn.doOutput = true
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        return conn.inputStream.use { it.readBytes().decodeToString() }
    }
}
