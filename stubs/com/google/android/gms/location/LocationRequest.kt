// Stand-in for Google Play services' fused location API (play-services-location): the called members, over Android's LocationManager.
package com.google.android.gms.location

/**
 * Intervals in milliseconds, displacement in metres; the stand-in asks the providers for updates every
 * interval and that distance.
 */
class LocationRequest {
    var interval: Long = 3_600_000
    var fastestInterval: Long = 600_000
    var smallestDisplacement: Float = 0f
    var priority: Int = Priority.PRIORITY_BALANCED_POWER_ACCURACY

    companion object {
        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}
