package ru.cydarex.mappacourier.service

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.AppDriver.waitFor
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.model.LocationData
import ru.cydarex.mappacourier.ui.main.MainActivity
import ru.cydarex.mappacourier.utils.LocationUtil

/**
 * From MainActivity: the permission onboarding, then LocationUpdateService tracking through
 * the fused-location stand-in over Robolectric's LocationManager, its foreground notification and
 * the notification's stop action.
 */
@RunWith(RobolectricTestRunner::class)
class LocationUpdateServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val db = AppDriver.database()
    /**
     * The dialog already handled, so dialog() waits for a new one instead of returning it again.
     */
    private var lastDialog: Dialog? = null
    /**
     * The request last answered; finding the same object again means the activity made no new
     * request.
     */
    private var answered: Any? = null

    @Before
    fun logIn() {
        AppDriver.session("+79001112233", "courier1")
    }

    /** Waits for the next dialog the app shows. */
    private fun dialog(): AlertDialog {
        assertTrue(waitFor { ShadowDialog.getLatestDialog().let { it != null && it !== lastDialog && it.isShowing } })
        return (ShadowDialog.getLatestDialog() as AlertDialog).also { lastDialog = it }
    }

    /** Clicks the dialog's positive button; the dialog hands the click on through the main looper. */
    private fun click(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work the click posted, so the activity has reacted
        // before this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Answers the permission request the activity has just made (a new one, not one answered
     * before) as the platform does: [granted] are granted, the rest denied, and the results go to
     * the launcher that made the request.
     */
    private fun answer(activity: ComponentActivity, vararg granted: String) {
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue("no new permission request", request != null && request !== answered)
        answered = request
        // Granting on the application first makes later permission checks agree with the results
        // sent below.
        shadowOf(app).grantPermissions(*granted)
        // One result per requested permission, in the request's order, as the contract pairs them
        // by index.
        val results = request.requestedPermissions.map {
            if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }.toIntArray()
        // Delivered through the registry under the request's code, so the launcher that asked gets
        // it.
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent()
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, request.requestedPermissions)
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, results))
    }

    /** Starts MainActivity, accepts its location info dialog and answers the request with [granted]. */
    private fun startAndAnswer(vararg granted: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The info dialog comes before any request; answering first would fail the "no new
        // permission request" check.
        click(dialog())
        answer(activity, *granted)
        return activity
    }

    @Test
    fun grantedTrackingStoresAndPushesLocationsUntilTheNotificationStopsIt() {
        val activity = startAndAnswer(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Fine location without background: the background step, then tracking starts.
        click(dialog())
        answer(activity, ACCESS_BACKGROUND_LOCATION)
        // Tracking has begun once the app's requesting flag turns true.
        assertTrue(waitFor { LocationUtil.requestingLocationUpdates(app) })

        var service: LocationUpdateService? = null
        // BIND_AUTO_CREATE gives the LocalBinder, through which the running service instance is
        // reached.
        app.bindService(Intent(app, LocationUpdateService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                service = (binder as LocationUpdateService.LocalBinder).service
            }
            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)
        assertTrue(waitFor { service?.isLocationTracking == true })
        Thread.sleep(1500) // the push timer's first run, at 1 s, finds nothing yet; the next is a minute on

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.7512; longitude = 37.6184; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // The service stores the fix off the calling thread, so the row is waited for.
        assertTrue(waitFor { db.locationDao.getAllStatic().isNotEmpty() })
        // One simulated fix gives exactly one stored row.
        assertEquals(55.7512, db.locationDao.getAllStatic().single().lat, 1e-6)

        // The last client leaves (Robolectric would also destroy the started service here, so the
        // system's call is made directly): the service goes foreground with its notification.
        service!!.onUnbind(Intent(app, LocationUpdateService::class.java))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = notifications.getNotification(333)
        assertEquals(app.getString(R.string.location), shadowOf(notification).contentTitle)
        assertEquals(MainActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
        val stop = notification.actions.single()
        assertEquals(app.getString(R.string.cancel_location_updates), stop.title)

        // The stop action reaches the running service as a start command: the stored fixes go to the
        // stand-in (and are cleared on its answer; a fix stored meanwhile stays), tracking and the
        // notification end.
        service!!.onStartCommand(shadowOf(stop.actionIntent).savedIntent, 0, 2)
        // Written after the stop command; the wait below shows the answer deletes only the pushed
        // rows, not the table.
        db.locationDao.insert(LocationData(55.76, 37.62))
        assertTrue(waitFor { db.locationDao.getAllStatic().map { it.lat } == listOf(55.76) })
        assertFalse(service!!.isLocationTracking)
        assertNull(notifications.getNotification(333))
        // The service stopped itself rather than being stopped from outside.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun deniedLocationSendsToTheAppSettingsAndCoarseOnlyAsksForFineAgain() {
        // Nothing granted: the app offers its settings page instead of asking again.
        val denied = startAndAnswer()
        val settings = dialog()
        assertEquals(app.getString(R.string.location_dialog_message), message(settings))
        click(settings)
        val opened = shadowOf(denied).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:" + app.packageName, opened.dataString)
        // The activity finishes once settings open, so the next case builds a new MainActivity.
        assertTrue(denied.isFinishing)

        val coarse = startAndAnswer(ACCESS_COARSE_LOCATION)
        val again = dialog()
        assertEquals(app.getString(R.string.location_coarse_dialog_message), message(again))
        click(again)
        val asked = shadowOf(coarse).lastRequestedPermission
        // A new request must exist; the coarse-only answer alone must not start tracking.
        assertTrue("no new permission request", asked !== answered)
        // Fine is asked again together with coarse, in this order.
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        assertFalse(LocationUtil.requestingLocationUpdates(app))
    }
}
