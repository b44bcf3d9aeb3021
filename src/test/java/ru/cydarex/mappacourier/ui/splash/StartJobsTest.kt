/*
 * These tests start the app from SplashActivity through AppDriver.launch and follow. They check
 * the outcome in SharedPreferences "conf", the Room database built by DBModule, notification
 * channels, Robolectric's log and toasts. authScreen asserts that the launcher settled on
 * AuthFragment inside the splash nav host; the tests then type into the login fields and click by
 * id. The keys "token", "is_demo2" and "fv_id_v2" are read straight from "conf", so they must
 * match the keys the app writes.
 */
package ru.cydarex.mappacourier.ui.splash

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.di.DBModule
import ru.cydarex.mappacourier.ui.auth.AuthFragment
import ru.cydarex.mappacourier.ui.main.MainActivity

/** The app's start from its launcher activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both are created for each test instance, so they read that test's application.
     */
    private val conf = app.getSharedPreferences("conf", Context.MODE_PRIVATE)

    /** The launcher, settled on the auth screen (no token stored). */
    private fun authScreen(): Activity = AppDriver.launch(SplashActivity::class.java).also {
        assertTrue(it.supportFragments().any { f -> f is AuthFragment })
    }

    /**
     * The cast throws ClassCastException if the launch ended on another activity. The destination
     * fragment lives in the nav host's child manager.
     */
    private fun Activity.supportFragments() = (this as SplashActivity).supportFragmentManager
        .findFragmentById(R.id.splash_nav_host_fragment)!!.childFragmentManager.fragments

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * The wait is not asserted, so null comes back if no toast appears.
     */
    private fun toast(): String? {
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The device id the app sends for demo login: its Firebase installation id, stored at start. */
    private fun deviceId() = conf.getString("fv_id_v2", "")!!

    @Test
    fun appStartCreatesChannelsAndStoresTheFirebaseId() {
        // Compared as a set, so the order of the channels does not matter, but an extra channel
        // fails the test.
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels
        assertEquals(setOf("LocationId", "fbDefault", "Fb_order_Id"), channels.map { it.id }.toSet())
        // Firebase makes the installation id on the device, so the request succeeds offline too.
        assertTrue(AppDriver.waitFor { deviceId().isNotEmpty() })
        // The log line must contain exactly the id that was stored.
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg == "saveFBId: success ${deviceId()}" })
    }

    @Test
    fun splashOpensAuthWithoutTokenAndMainWithOne() {
        authScreen()

        // commit writes synchronously, so the next launch already sees the token.
        conf.edit().putString("token", AppDriver.token("+79001112233", "courier1")).commit()
        assertTrue(AppDriver.launch(SplashActivity::class.java) is MainActivity)
    }

    @Test
    fun loginStoresTokenAndSettingsThenOpensMain() {
        val auth = authScreen()
        auth.type(R.id.edLogin, "+7 900 111-22-33")
        auth.type(R.id.edPassword, "courier1")
        auth.click(R.id.btnLogin)

        assertTrue(AppDriver.follow(auth) is MainActivity)
        // A successful login stores a 32-character token.
        assertEquals(32, conf.getString("token", "")!!.length)
        // A new database handle built from the module must find a periodGeo of 30 in the config
        // saved at login.
        assertEquals(30, DBModule().provideAppDatabase(app).configDao.getStatic()!!.periodGeo)
    }

    @Test
    fun wrongPasswordAndEmptyFieldShowErrorsAndStay() {
        val auth = authScreen()
        auth.type(R.id.edLogin, "+7 900 111-22-33")
        auth.click(R.id.btnLogin)
        assertEquals("Заполните все поля", toast())

        // Reset so the second toast is not mistaken for the first.
        ShadowToast.reset()
        auth.type(R.id.edPassword, "wrong")
        auth.click(R.id.btnLogin)
        assertEquals("Неверный телефон или пароль", toast())
        // Neither failure stores a token.
        assertEquals("", conf.getString("token", ""))
    }

    @Test
    fun demoLoginOnAFreshInstallOpensMain() {
        val auth = authScreen()
        // Waits for the device id first, because demo login sends it.
        assertTrue(AppDriver.waitFor { deviceId().isNotEmpty() })
        auth.click(R.id.btnSingUp)

        assertTrue(AppDriver.follow(auth) is MainActivity)
        // Demo login sets the is_demo2 flag in "conf".
        assertTrue(conf.getBoolean("is_demo2", false))
    }
}
