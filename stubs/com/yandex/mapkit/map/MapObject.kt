// Stand-in for Yandex MapKit's map objects: placemarks with tap listeners, kept in plain lists.
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider

fun interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

open class MapObject {
    var userData: Any? = null
    private val tapListeners = mutableListOf<MapObjectTapListener>()

    fun addTapListener(listener: MapObjectTapListener) {
        tapListeners.add(listener)
    }

    /** A tap at [point]: the listeners are asked in turn until one handles it. */
    fun tap(point: Point): Boolean = tapListeners.any { it.onMapObjectTap(this, point) }
}

class PlacemarkMapObject internal constructor(var geometry: Point, image: ImageProvider?) : MapObject() {
    var text: String = ""

    /** The icon drawn for this placemark. */
    var image: ImageProvider? = image
        private set

    fun setIcon(image: ImageProvider) {
        this.image = image
    }

    /** A tap on this placemark. */
    fun tap(): Boolean = tap(geometry)
}

/** Placemarks and nested collections; [zoom] reads the camera zoom of the map they belong to. */
class MapObjectCollection internal constructor(private val zoom: () -> Float) : MapObject() {
    val children = mutableListOf<MapObject>()

    fun addPlacemark(point: Point, image: ImageProvider?): PlacemarkMapObject =
        PlacemarkMapObject(point, image).also { children.add(it) }

    fun addCollection(): MapObjectCollection = MapObjectCollection(zoom).also { children.add(it) }

    fun addClusterizedPlacemarkCollection(listener: ClusterListener): ClusterizedPlacemarkCollection =
        ClusterizedPlacemarkCollection(listener, zoom).also { children.add(it) }

    /** Removes every object of this collection. */
    fun clear() = children.clear()
}
