// Stand-in for Yandex MapKit's MapKitFactory: takes the API key and hands out the one MapKit instance.
package com.yandex.mapkit

/** Entry point of the map library; no tiles, no network. */
object MapKitFactory {
    private val mapKit = MapKit()

    @JvmStatic
    fun setApiKey(key: String) {
    }

    @JvmStatic
    fun getInstance(): MapKit = mapKit
}

/** The map engine, started and stopped with the map screens; nothing to run here. */
class MapKit internal constructor() {
    fun onStart() {
    }

    fun onStop() {
    }
}
