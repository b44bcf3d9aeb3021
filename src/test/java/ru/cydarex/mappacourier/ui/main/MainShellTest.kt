/*
 * Exercises MainActivity's shell through the mainflow helpers: drawer navigation, the back-press
 * exit dialog, the banner shown while GPS is off, and logging out. Each test signs in with
 * loggedIn. Where the route list matters, the test waits for route 401's row before or after
 * acting. The logout test repeats sign-in once per entry point and checks that the splash login
 * returns, the stored token is gone and the routes table is empty.
 */
package ru.cydarex.mappacourier.ui.main

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.AppDriver.waitFor
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.mainflow.OK
import ru.cydarex.mappacourier.mainflow.app
import ru.cydarex.mappacourier.mainflow.back
import ru.cydarex.mappacourier.mainflow.click
import ru.cydarex.mappacourier.mainflow.dbRows
import ru.cydarex.mappacourier.mainflow.drawer
import ru.cydarex.mappacourier.mainflow.latestDialog
import ru.cydarex.mappacourier.mainflow.loggedIn
import ru.cydarex.mappacourier.mainflow.screen
import ru.cydarex.mappacourier.mainflow.storedToken
import ru.cydarex.mappacourier.mainflow.waitForText
import ru.cydarex.mappacourier.ui.profile.ProfileFragment
import ru.cydarex.mappacourier.ui.route.RoutesFragment
import ru.cydarex.mappacourier.ui.splash.SplashActivity

/** The main shell: drawer, GPS-off banner, exit confirmation; and log out from each entry point. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @Test
    fun drawerNavigatesAndBackOnHomeAsksBeforeExit() {
        val main = loggedIn()
        main.waitForText("Маршрут №401")

        main.drawer(R.id.nav_profile)
        assertTrue(main.screen() is ProfileFragment)
        main.drawer(R.id.nav_home)
        assertTrue(main.screen() is RoutesFragment)

        // Back on the home screen raises a confirmation dialog, and OK on it finishes the
        // activity.
        main.back()
        val exit = latestDialog()
        assertEquals(main.getString(R.string.exit_app_alert), exit.findViewById<TextView>(android.R.id.message).text)
        latestDialog(OK)
        assertTrue(main.isFinishing)
    }

    @Test
    fun gpsOffHidesTheScreenBehindTheBanner() {
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // GPS is disabled before sign-in, so the main screen starts with the banner shown and the
        // content GONE.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val main = loggedIn()
        val banner = main.findViewById<View>(R.id.gpsView)
        assertTrue(banner.isShown)
        assertEquals(View.GONE, main.findViewById<View>(R.id.contentMain).visibility)

        main.click(R.id.btnGpsSettings)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity.action)

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // After GPS is enabled again, the providers-changed broadcast is sent. Then the banner
        // must hide and route 401 must show again.
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        assertTrue(waitFor { !banner.isShown })
        main.waitForText("Маршрут №401")
    }

    @Test
    fun logOutFromEachEntryPointShowsTheAuthScreenAgain() {
        // Each name, used in the assertion messages, maps to the clicks that log out. The config
        // path ends without a confirmation dialog.
        val entryPoints = mapOf<String, (MainActivity) -> Unit>(
            "drawer" to { it.drawer(R.id.nav_logout); latestDialog(OK) },
            "profile" to { it.drawer(R.id.nav_profile); it.click(R.id.btnLogout); latestDialog(OK) },
            "config" to { it.drawer(R.id.nav_profile); it.click(R.id.btnConfig); it.click(R.id.btnLogout) },
        )
        for ((name, logOut) in entryPoints) {
            // Every entry point starts from a fresh sign-in, so the paths do not affect one
            // another.
            val main = loggedIn()
            logOut(main)
            val next = AppDriver.follow(main)
            assertTrue(name, next is SplashActivity && next.findViewById<View>(R.id.btnLogin)?.isShown == true)
            // orEmpty makes a missing token and an empty one compare the same.
            assertEquals(name, "", storedToken().orEmpty())
            // An empty result means logout also clears the stored routes.
            assertEquals(name, listOf<List<String?>>(), dbRows("SELECT id FROM routes"))
        }
    }
}
