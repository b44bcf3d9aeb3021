// Stand-in for Google Play services' fused location API (play-services-location): the called members, over Android's LocationManager.
package com.google.android.gms.location

import android.location.Location

/**
 * The fixes of one delivery, oldest first.
 */
class LocationResult(val locations: List<Location>) {
    val lastLocation: Location?
        get() = locations.lastOrNull()
}
