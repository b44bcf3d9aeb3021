package ru.cydarex.mappacourier.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.LiveData

/**
 * GPS provider state as LiveData: the current state when it becomes active, then every change
 * the system broadcasts while it has active observers.
 */
class GpsStatusListener(private val context: Context) : LiveData<GpsStatus>() {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val receiver = object : BroadcastReceiver() {
        // Any provider broadcast re-reads the GPS state; the intent itself is not examined.
        override fun onReceive(context: Context, intent: Intent) = checkGpsStatus()
    }

    override fun onActive() {
        // Registered only while observed; onInactive unregisters it, so each registration is
        // paired.
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Checked right away, since the broadcast only arrives on a later change.
        checkGpsStatus()
    }

    override fun onInactive() {
        context.unregisterReceiver(receiver)
    }

    private fun checkGpsStatus() {
        val status = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) GpsStatus.Enabled()
        else GpsStatus.Disabled()
        // Equal states are not re-emitted, so a broadcast about another provider changes nothing.
        if (value != status) value = status
    }
}
