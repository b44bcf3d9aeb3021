// Stand-in for Google Play services' fused location API (play-services-location): the called members, over Android's LocationManager.
package com.google.android.gms.location

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
}
