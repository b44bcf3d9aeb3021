// Stand-in for Yandex MapKit's placemark clustering: groups placemarks that lie close on screen.
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.math.tan

fun interface ClusterListener {
    fun onClusterAdded(cluster: Cluster)
}

fun interface ClusterTapListener {
    fun onClusterTap(cluster: Cluster): Boolean
}

class Cluster internal constructor(val placemarks: List<PlacemarkMapObject>) {
    /** The cluster's own placemark, at the first member's point. */
    val appearance = PlacemarkMapObject(placemarks.first().geometry, null)
    val size: Int get() = placemarks.size
    private val tapListeners = mutableListOf<ClusterTapListener>()

    fun addClusterTapListener(listener: ClusterTapListener) {
        tapListeners.add(listener)
    }

    /** A tap on the cluster icon. */
    fun tap(): Boolean = tapListeners.any { it.onClusterTap(this) }
}

class ClusterizedPlacemarkCollection internal constructor(
    private val listener: ClusterListener,
    private val zoom: () -> Float
) : MapObject() {
    val placemarks = mutableListOf<PlacemarkMapObject>()
    val clusters = mutableListOf<Cluster>()

    fun addPlacemark(point: Point, image: ImageProvider?): PlacemarkMapObject =
        PlacemarkMapObject(point, image).also { placemarks.add(it) }

    /** Removes every placemark and cluster of this collection. */
    fun clear() {
        placemarks.clear()
        clusters.clear()
    }

    /**
     * Up to zoom [minZoom], placemarks closer than [clusterRadius] screen pixels (Web Mercator,
     * 256-pixel tiles) join one cluster; each cluster of two or more goes to the listener.
     */
    fun clusterPlacemarks(clusterRadius: Double, minZoom: Int) {
        clusters.clear()
        val z = zoom()
        if (z > minZoom) return
        val left = placemarks.toMutableList()
        while (left.isNotEmpty()) {
            val first = left.removeAt(0)
            val (x0, y0) = pixel(first.geometry, z)
            val group = mutableListOf(first)
            left.removeAll { p ->
                val (x, y) = pixel(p.geometry, z)
                (sqrt((x - x0).pow(2) + (y - y0).pow(2)) <= clusterRadius).also { if (it) group.add(p) }
            }
            if (group.size > 1) clusters.add(Cluster(group).also { listener.onClusterAdded(it) })
        }
    }

    private fun pixel(p: Point, zoom: Float): Pair<Double, Double> {
        val size = 256.0 * 2.0.pow(zoom.toDouble())
        val lat = Math.toRadians(p.latitude.coerceIn(-85.0, 85.0))
        val x = (p.longitude + 180.0) / 360.0 * size
        val y = (1.0 - ln(tan(lat) + 1.0 / cos(lat)) / PI) / 2.0 * size
        return x to y
    }
}
