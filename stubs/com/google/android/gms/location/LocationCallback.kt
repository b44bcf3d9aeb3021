// Stand-in for Google Play services' fused location API (play-services-location): the called members, over Android's LocationManager.
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}
