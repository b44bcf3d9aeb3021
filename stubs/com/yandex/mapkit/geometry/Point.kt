// Stand-in for Yandex MapKit's Point: a latitude/longitude pair.
package com.yandex.mapkit.geometry

data class Point(val latitude: Double, val longitude: Double)
