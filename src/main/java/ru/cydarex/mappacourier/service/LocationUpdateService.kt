/*
 * Tracks the device location through the fused location provider, stores each fix in the local
 * database and uploads the stored points to the server on a timer. Clients bind through
 * LocalBinder and call requestLocationUpdates, which loads intervals from the stored config,
 * builds the LocationRequest, starts the service and arms the push timer. removeLocationUpdates
 * uploads once more and then stops the updates, the timer and the service. When the last client
 * unbinds while the requesting flag set through LocationUtil is on, the service moves to the
 * foreground with a notification whose stop action comes back through onStartCommand.
 * isLocationTracking keeps tracking from being started twice.
 */
package ru.cydarex.mappacourier.service

import android.Manifest
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
import android.content.res.Configuration
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.dao.ConfigDao
import ru.cydarex.mappacourier.db.dao.LocationDao
import ru.cydarex.mappacourier.model.LocationData
import ru.cydarex.mappacourier.ui.main.MainActivity
import ru.cydarex.mappacourier.utils.Const
import ru.cydarex.mappacourier.utils.LocationUtil
import ru.cydarex.mappacourier.utils.RxBus

/**
 * Hilt injects the DAOs and the API during super.onCreate(), so nothing that uses them may run
 * before that call.
 */
@AndroidEntryPoint
class LocationUpdateService() : Hilt_LocationUpdateService() {

    companion object {
        /**
         * Used both as the log tag and as the name of the handler thread.
         */
        private const val TAG = "LocationService"
    }

    /**
     * Defaults that apply until initSettings finds a stored config: 5000 ms between fixes and 60
     * seconds between uploads.
     */
    private var UPDATE_INTERVAL_IN_MILLISECONDS: Long = 5000
    private var PUSH_INTERVAL: Long = 60

    @Inject
    lateinit var locationDao: LocationDao
    @Inject
    lateinit var configDao: ConfigDao
    @Inject
    lateinit var mainService: MainService


    /**
     * Minimum movement in metres before the provider reports a new fix; overwritten from the
     * config.
     */
    private var LOCATION_DISTANCE = 2f

    /**
     * True from a configuration change until the next bind or rebind, so an unbind caused by the
     * change does not push the service into the foreground.
     */
    private var mChangingConfiguration = false

    private lateinit var mNotificationManager: NotificationManager

    private var mLocationRequest: LocationRequest? = null

    private lateinit var mFusedLocationClient: FusedLocationProviderClient

    private lateinit var mLocationCallback: LocationCallback

    private lateinit var mServiceHandler: Handler

    /**
     * Latest known fix, seeded by getLastLocation and replaced by each onNewLocation.
     */
    private var mLocation: Location? = null

    private var pushTimer: Timer? = null

    /**
     * Becomes true only after updates were requested without error; requestLocationUpdates returns
     * early while it is true.
     */
    var isLocationTracking = false

    private val mBinder: IBinder = LocalBinder()

    /**
     * Handed to bound clients so they can call the tracking methods directly on this instance.
     */
    inner class LocalBinder : Binder() {
        val service: LocationUpdateService
            get() = this@LocationUpdateService
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mChangingConfiguration = true
    }

    /**
     * Copies the stored config into the interval fields, and with no config the defaults stay;
     * e.g. periodGeo 10, pushInterval 0 and distanceGeolocation 5 give 10000 ms, 60 s and 5 m.
     */
    private fun initSettings(){
        val config = configDao.getStatic()
        Log.d(TAG, "onCreate: $config")

        if (config != null) {
            UPDATE_INTERVAL_IN_MILLISECONDS = config.periodGeo * 1000L
            PUSH_INTERVAL = config.pushInterval.toLong()
            // A zero push interval would give the timer a period of zero, which Timer.schedule
            // rejects, so it falls back to 60 seconds.
            if (PUSH_INTERVAL == 0L) PUSH_INTERVAL = 60
            LOCATION_DISTANCE = config.distanceGeolocation.toFloat()
        }
        Log.d(
            TAG,
            "initSettings: push=$PUSH_INTERVAL(sec) UPDATE_LOCATION=$UPDATE_INTERVAL_IN_MILLISECONDS(ms) DISTANCE=$LOCATION_DISTANCE(m)"
        )
    }

    override fun onCreate() {
        super.onCreate()
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Only the last fix of each delivered batch is used, and a null one is skipped.
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val location = locationResult.lastLocation
                if (location != null) {
                    onNewLocation(location)
                }
            }
        }
        // Asynchronous: mLocation is filled later by the task listener, not before onCreate
        // returns.
        getLastLocation()
        val handlerThread = HandlerThread(TAG)
        handlerThread.start()

        mServiceHandler = Handler(handlerThread.looper)
        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Reached from the startService call in requestLocationUpdates and from the notification's
     * stop action; only the "from_notification_stop" extra changes anything. START_NOT_STICKY
     * means the system does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log.i(TAG, "Service started")
        val startedFromNotification = intent.getBooleanExtra(
            "from_notification",
            false
        )
        val startFromButton = intent.getBooleanExtra("from_notification_stop", false)
        if (startFromButton) {
            removeLocationUpdates()
        }
        return START_NOT_STICKY
    }

    /**
     * A new client drops the foreground state on Q and later, with STOP_FOREGROUND_DETACH leaving
     * the notification shown; below Q the foreground state is left as it is.
     */
    override fun onBind(intent: Intent): IBinder? {
        Log.i(TAG, "in onBind()")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            stopForeground(STOP_FOREGROUND_DETACH)
        }
        mChangingConfiguration = false
        return mBinder
    }

    /**
     * Called instead of onBind for later clients because onUnbind returns true, so it repeats the
     * same steps.
     */
    override fun onRebind(intent: Intent?) {
        Log.i(TAG, "in onRebind()")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            stopForeground(STOP_FOREGROUND_DETACH)
        }
        mChangingConfiguration = false
        super.onRebind(intent)
    }

    /**
     * Goes foreground only when the unbind is not due to a configuration change and the saved flag
     * says updates are requested. On Q and later both location permissions are required and the
     * location service type is passed; an exception from startForeground is logged, not thrown.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Log.i(TAG, "Last client unbound from service")

        if (!mChangingConfiguration && LocationUtil.requestingLocationUpdates(this)) {

            Log.i(TAG, "Starting foreground service")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                startForeground(Const.NOTIFICATION_LOCATION_ID, getNotification())
            } else {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                )
                    try {
                        startForeground(Const.NOTIFICATION_LOCATION_ID, getNotification(), FOREGROUND_SERVICE_TYPE_LOCATION)
                    } catch (e: Exception) {
                        Log.e(TAG, "onUnbind: error start foreground", e)
                    }
                else {
                    Log.e(
                        "MyService",
                        "No permissions ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION!"
                    )
                }
            }
        }
        return true
    }

    /**
     * Drops pending messages and stops the handler thread; provider updates and the push timer are
     * stopped only by removeLocationUpdates.
     */
    override fun onDestroy() {
        mServiceHandler.removeCallbacksAndMessages(null)
        mServiceHandler.looper.quitSafely()
        Log.d(TAG, "onDestroy: ")
        super.onDestroy()
    }


    /**
     * Settings must load before createLocationRequest reads them, and the flag is saved before the
     * request so that onUnbind can see it. startService keeps the service alive after clients
     * unbind. Fixes arrive on the main looper, so onNewLocation and its database insert run on the
     * main thread.
     */
    fun requestLocationUpdates(
        locationUpdatesInterval: Int,
        pushInterval: Int,
    ) {
        Log.d(TAG, "requestLocationUpdates: isTrackingNow=$isLocationTracking")
        if (isLocationTracking) return
        initSettings()
        createLocationRequest()
        LocationUtil.setRequestingLocationUpdates(this, true)
        startService(Intent(applicationContext, LocationUpdateService::class.java))
        try {
            val locationRequest = mLocationRequest ?: return
            mFusedLocationClient.requestLocationUpdates(
                locationRequest,
                mLocationCallback, Looper.getMainLooper()
            )
            startPushTimer()
            isLocationTracking = true
        } catch (unlikely: SecurityException) {
            LocationUtil.setRequestingLocationUpdates(this, false)
            Log.e(TAG, "Lost location permission. Could not request updates. $unlikely")
            isLocationTracking = false
            stopPushTimer()
        }
    }

    /**
     * Starts an upload of the stored points and only then stops the timer and the provider
     * updates, clears the flag, removes the notification and stops the service. If removing
     * updates throws SecurityException, the flags are set back to the tracking state.
     */
    fun removeLocationUpdates() {
        pushLocations()
        stopPushTimer()
        isLocationTracking = false
        Log.i(TAG, "Removing location updates")
        try {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback)
            LocationUtil.setRequestingLocationUpdates(this, false)
            isLocationTracking = false
            mNotificationManager.cancel(Const.NOTIFICATION_LOCATION_ID)
            stopSelf()
        } catch (unlikely: SecurityException) {
            LocationUtil.setRequestingLocationUpdates(this, true)
            Log.e(TAG, "Lost location permission. Could not remove updates. $unlikely")
            isLocationTracking = true
        }
    }


    /**
     * Builds the ongoing notification on channel "LocationId": tapping it opens MainActivity, and
     * its stop action sends an intent with "from_notification_stop". Both PendingIntents use
     * request code 0 with FLAG_UPDATE_CURRENT, and on S and later an explicit mutability flag is
     * required.
     */
    private fun getNotification(): Notification {
        val stopIntent = Intent(this, LocationUpdateService::class.java)
        val text = getString(R.string.location_update)
        stopIntent.putExtra("from_notification", true)
        val cancelIntent = Intent(this, LocationUpdateService::class.java)
        cancelIntent.putExtra("from_notification_stop", true)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT
        val cancelPendingIntent = PendingIntent.getService(this, 0, cancelIntent, flags)
        val intent = Intent(this, MainActivity::class.java)
        val activityPendingIntent = PendingIntent.getActivity(this, 0, intent, flags)
        val builder = NotificationCompat.Builder(this, "LocationId")
            .addAction(
                R.drawable.ic_baseline_stop_24, getString(R.string.cancel_location_updates),
                cancelPendingIntent
            )
            .setContentText(text)
            .setContentIntent(activityPendingIntent)
            .setContentTitle(getString(R.string.location))
            .setOngoing(true)
            .setPriority(Notification.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.ic_notification_default)
            .setTicker(text)
            .setWhen(System.currentTimeMillis())
        // Channels exist only from O on; the builder was already given the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("LocationId")
        }
        return builder.build()
    }

    /**
     * Asks for the cached last fix; a failed or empty task leaves mLocation unchanged, and a
     * missing permission is only logged.
     */
    private fun getLastLocation() {
        try {
            mFusedLocationClient.lastLocation
                .addOnCompleteListener { task ->
                    if (task.isSuccessful && task.result != null) {
                        mLocation = task.result
                    } else {
                        Log.w(TAG, "Failed to get location.")
                    }
                }
        } catch (unlikely: SecurityException) {
            Log.e(TAG, "Lost location permission." + unlikely)
        }
    }

    /**
     * Posted on RxBus so that subscribers can pick out location events by their type.
     */
    data class EventLocation(val location: Location)

    /**
     * Each fix is saved as a row for the next upload, then sent out through RxBus and as a local
     * broadcast with the extra "location". The notification is posted again, with a new time, only
     * while the service is in the foreground.
     */
    private fun onNewLocation(location: Location) {
        Log.i(TAG, "New location: $location")
        mLocation = location
        locationDao.insert(LocationData(location.latitude, location.longitude))
        RxBus.publish(EventLocation(location))
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(Const.ACTION_LOCATION_BROADCAST).putExtra("location", location))

        if (serviceIsRunningInForeground(this)) {
            mNotificationManager.notify(Const.NOTIFICATION_LOCATION_ID, getNotification())
        }
    }

    /**
     * interval and fastestInterval are equal, so fixes come no faster than the configured period,
     * and smallestDisplacement holds back fixes that moved less than LOCATION_DISTANCE; e.g. 10000
     * ms and 5 m.
     */
    private fun createLocationRequest() {
        mLocationRequest = LocationRequest.create()
        mLocationRequest?.run {
            interval = UPDATE_INTERVAL_IN_MILLISECONDS
            fastestInterval = UPDATE_INTERVAL_IN_MILLISECONDS
            smallestDisplacement = LOCATION_DISTANCE
            priority = Priority.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Searches the running services for one with this class name and returns its foreground flag,
     * or false if none matches.
     */
    private fun serviceIsRunningInForeground(context: Context): Boolean {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(
            Int.MAX_VALUE
        )) {
            if (javaClass.name == service.service.className) {
                if (service.foreground) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The non-null default makes the result non-null when no token is stored.
     */
    private fun getToken(): String {
        val sp = getSharedPreferences("conf", MODE_PRIVATE)
        return sp.getString("token", "")!!
    }


    /**
     * Cancels any earlier timer so that a restart never leaves two timers running. The first
     * upload comes 1 s after the start, then one every PUSH_INTERVAL seconds; e.g. 60 gives a
     * period of 60000 ms. Each task runs on the timer's own thread.
     */
    private fun startPushTimer() {
        Log.d(TAG, "startPushTimer: timer started. Intervar $PUSH_INTERVAL")
        pushTimer?.cancel()
        pushTimer = Timer()

        pushTimer?.schedule(object : TimerTask() {
            override fun run() {
                pushLocations()
            }
        }, 1000, PUSH_INTERVAL * 1000)
    }

    /**
     * A cancelled Timer cannot be scheduled again, so startPushTimer always makes a new one.
     */
    private fun stopPushTimer() {
        Log.d(TAG, "stopPushTimer: timer stopped")
        pushTimer?.cancel()
    }


    /**
     * Reads all stored points at once on the caller's thread, which is the timer thread or the
     * caller of removeLocationUpdates, and sends them with the token. The request runs on a new
     * thread, and its result is handled on the main thread.
     */
    private fun pushLocations() {
        val locations = locationDao.getAllStatic()
        if (locations.isEmpty()) {
            Log.d(TAG, "pushLocations: nothing to push")
            return
        }
        Log.d("SplashViewModel", "try push locations")
        mainService.saveGeo(locations, getToken())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    Log.d(TAG, "pushLocations: success")
                    // Only the points sent are deleted, after a successful response; points stored
                    // meanwhile and, on an error or a failure, the sent ones stay for the next push.
                    locationDao.delete(*locations.toTypedArray())
                } else {
                    Log.d(TAG, "pushLocations: failure ${response.errorBody()}")
                }
            }, {
                it.printStackTrace()
                Log.e("SplashViewModel", "auth: failed push geo")
            })
    }

}
