// Stand-in for Google Play services' fused location API (play-services-location): the called members, over Android's LocationManager.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Fuses the device's providers (all but "passive"): every fix any of them reports goes to the
 * callbacks. Like the real client it throws SecurityException without a location permission.
 */
class FusedLocationProviderClient internal constructor(context: Context) {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    private fun providers() = locationManager.allProviders.filter { it != LocationManager.PASSIVE_PROVIDER }

    /**
     * The most recent last-known fix of the providers; the task's result is null when there is
     * none.
     */
    val lastLocation: Task<Location>
        get() = Tasks.forResult(
            providers().mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        )

    /**
     * Priority and fastestInterval are ignored, unlike the fused client, which uses them to pick
     * accuracy and rate.
     */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        removeLocationUpdates(callback)
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        for (provider in providers()) {
            locationManager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement, listener, looper)
        }
        listeners[callback] = listener
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}
