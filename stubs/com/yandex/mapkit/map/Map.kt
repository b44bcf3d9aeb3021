// Stand-in for Yandex MapKit's Map: camera position and zoom limits, and the root map objects.
package com.yandex.mapkit.map

import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point

class Map internal constructor() {
    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }

    var cameraPosition = CameraPosition(Point(0.0, 0.0), 1f, 0f, 0f)
        private set
    val minZoom = 0f
    val maxZoom = 21f
    val mapObjects = MapObjectCollection { cameraPosition.zoom }

    /** Moves the camera at once (nothing is drawn), zoom kept within the limits. */
    fun move(position: CameraPosition, animation: Animation, callback: CameraCallback?) {
        // Animation is ignored; MapKit animates before the callback.
        cameraPosition = CameraPosition(
            position.target, position.zoom.coerceIn(minZoom, maxZoom), position.azimuth, position.tilt
        )
        callback?.onMoveFinished(true)
    }
}
