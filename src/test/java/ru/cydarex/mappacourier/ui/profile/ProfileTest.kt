/*
 * These tests reach the profile and its screens through the mainflow helpers: log in, open a
 * drawer item, click views by id and go back. They check a switch against SharedPreferences
 * "prefsMain", the config screen against values stored at login, server replies through toasts,
 * and the intents started for sharing logs, mail, dialing and the browser. toastAfter resets
 * Robolectric's toast record before the action. It therefore returns only a toast the action
 * raised, or null if none came before waitFor gave up.
 */
package ru.cydarex.mappacourier.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.CompoundButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.cydarex.mappacourier.AppDriver.waitFor
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.mainflow.EMPTY_PASSWORD
import ru.cydarex.mappacourier.mainflow.EMPTY_PHONE
import ru.cydarex.mappacourier.mainflow.ROUTES_PASSWORD
import ru.cydarex.mappacourier.mainflow.ROUTES_PHONE
import ru.cydarex.mappacourier.mainflow.app
import ru.cydarex.mappacourier.mainflow.back
import ru.cydarex.mappacourier.mainflow.click
import ru.cydarex.mappacourier.mainflow.drawer
import ru.cydarex.mappacourier.mainflow.loggedIn
import ru.cydarex.mappacourier.mainflow.setToken
import ru.cydarex.mappacourier.ui.main.MainActivity
import timber.log.Timber

/** Profile, settings, the config screen and about, reached from the drawer. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Defaults to the routes account. logsAreNotSharedWhenLoggingIsOff passes the empty account
     * instead.
     */
    private fun profile(phone: String = ROUTES_PHONE, password: String = ROUTES_PASSWORD): MainActivity =
        loggedIn(phone, password).apply { drawer(R.id.nav_profile) }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun toastAfter(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        // The wait is not asserted; the callers assert on the returned text, which is null on
        // timeout.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun profileShowsTheSignedInPhone() {
        assertEquals(ROUTES_PHONE, profile().text(R.id.tvNameProfile))
    }

    @Test
    fun clusteringChoiceIsKept() {
        val main = profile()
        main.click(R.id.btnSettings)
        // The current state is read first, so the test holds whichever default the switch has.
        val wasOn = main.findViewById<CompoundButton>(R.id.swClusterMap).isChecked
        main.click(R.id.swClusterMap)
        // Going back and reopening settings makes the check read a freshly built screen, not the
        // view that was just clicked.
        main.back()
        main.click(R.id.btnSettings)

        assertEquals(!wasOn, main.findViewById<CompoundButton>(R.id.swClusterMap).isChecked)
        // The default passed is wasOn, so a missing key reads as unchanged and fails.
        assertEquals(!wasOn, app.getSharedPreferences("prefsMain", Context.MODE_PRIVATE).getBoolean("isClusteringMapEnabled", wasOn))
    }

    @Test
    fun configShowsTheServerConfigAndSendsServiceInfo() {
        val main = profile()
        main.click(R.id.btnConfig)
        // The geo interval and the switch show the config the server sent at login.
        assertEquals("30", main.text(R.id.edGeoInterval))
        assertTrue(main.findViewById<CompoundButton>(R.id.swUseAcceptRoutes).isChecked)

        assertEquals(main.getString(R.string.service_info_sended), toastAfter { main.click(R.id.btnSend) })
        // The next send goes out with a token the server refuses, so the toast carries the session
        // error.
        setToken("expired")
        assertEquals("Сессия недействительна, войдите снова", toastAfter { main.click(R.id.btnSend) })
    }

    @Test
    fun logsAreSharedWhenLoggingIsOn() {
        val main = profile()
        main.click(R.id.btnConfig)
        // Logs one line through Timber before the logs are sent.
        Timber.d("a line for the log file")
        main.click(R.id.btnSendLogs)

        // The started intent is a chooser that wraps the ACTION_SEND intent.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream's URI must end with the log file's path.
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("/logs/mappa_logs.txt"))
    }

    @Test
    fun logsAreNotSharedWhenLoggingIsOff() {
        val main = profile(EMPTY_PHONE, EMPTY_PASSWORD)
        main.click(R.id.btnConfig)
        // Only the start of the message is fixed.
        assertTrue(toastAfter { main.click(R.id.btnSendLogs) }!!.startsWith("Логи не включены"))
    }

    @Test
    fun aboutOpensMailDialerAndBrowser() {
        val main = profile()
        main.click(R.id.btnAbout)
        // Each click is followed at once by popping its intent, so the pairs keep the order of the
        // ids. A click that starts nothing gives a null intent and fails with an NPE.
        val opened = listOf(R.id.tvMail, R.id.tvPhoneAbout, R.id.tvUrl).map {
            main.click(it)
            shadowOf(main).nextStartedActivity.let { intent -> intent.action to intent.data.toString() }
        }
        assertEquals(listOf(
            Intent.ACTION_SENDTO to "mailto:info@company.example",
            Intent.ACTION_DIAL to "tel:+7 (800) 555-01-00",
            Intent.ACTION_VIEW to "https://company.example/"), opened)
    }
}
