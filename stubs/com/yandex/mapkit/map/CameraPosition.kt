// Stand-in for Yandex MapKit's CameraPosition: target point, zoom, azimuth and tilt of the camera.
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)
