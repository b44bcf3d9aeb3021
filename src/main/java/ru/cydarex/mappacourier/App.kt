/*
 * Sets up the app process at startup: map SDK key, the date-time backport, notification channels
 * on Android 8.0 and later, a one-time cached Firebase installation ID, crash reporting and file
 * logging. WorkManager gets its configuration from this class, so workers are built by the Hilt
 * factory with their dependencies injected.
 */
package ru.cydarex.mappacourier

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.jakewharton.threetenabp.AndroidThreeTen
import com.yandex.mapkit.MapKitFactory
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import ru.cydarex.mappacourier.extension.getFbToken
import ru.cydarex.mappacourier.extension.isLogging
import ru.cydarex.mappacourier.extension.timberLogToFile

@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        // Hilt injects workerFactory inside super.onCreate(), so this call must come before
        // anything that reads the field.
        super.onCreate()
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")
        AndroidThreeTen.init(this)
        // Notification channels exist only from API 26, which matches the @RequiresApi guard on
        // createNotificationChannels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannels()
        Log.d(TAG, "fbToken = ${getFbToken()}")

        saveFBId()

        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true
        timberLogToFile(isLogging())
    }

    private fun saveFBId() {
        // A missing key yields the "" default, so a missing key and an empty one are treated
        // alike.
        val fv_id = getSharedPreferences("conf", MODE_PRIVATE).getString("fv_id_v2", "")

        if(fv_id.isNullOrEmpty()) {
            with(FirebaseInstallations.getInstance()) {
                // The listener runs later and onCreate does not wait for it. On failure nothing is
                // stored, so the fetch is retried on the next launch.
                id.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d(TAG, "saveFBId: success ${task.result}")
                        getSharedPreferences("conf", MODE_PRIVATE).edit().putString("fv_id_v2", task.result).apply()
                    } else {
                        Log.d(TAG, "saveFBId: failure")
                        task.exception?.printStackTrace()
                    }
                }
            }
        }
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannels() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Each channel is created only when its ID is absent, so one that already exists is left
        // as it is.
        if (notificationManager.getNotificationChannel("LocationId") == null) {
            NotificationChannel("LocationId", "Location", NotificationManager.IMPORTANCE_DEFAULT).apply {
                // Passing null removes the sound from location notifications.
                setSound(null, null)
                notificationManager.createNotificationChannel(this)
            }
        }
        if (notificationManager.getNotificationChannel("fbDefault") == null) {
            notificationManager.createNotificationChannel(
                    NotificationChannel("fbDefault", getString(R.string.fb_chanel_default), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        if (notificationManager.getNotificationChannel("Fb_order_Id") == null) {
            notificationManager.createNotificationChannel(
                    NotificationChannel("Fb_order_Id", getString(R.string.fb_chanel_order_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()

    companion object {
        private const val TAG = "App"
    }
}
