// Stand-in for Yandex MapKit's MapKitFactory: keeps the API key and hands out the one MapKit instance.
package com.yandex.mapkit

/** Entry point of the map library; no tiles, no network. */
object MapKitFactory {
    var apiKey: String? = null
        private set

    private val mapKit = MapKit()

    @JvmStatic
    fun setApiKey(key: String) {
        apiKey = key
    }

    @JvmStatic
    fun getInstance(): MapKit = mapKit
}

/** Counts the started map screens, as the library does to start and stop its engine. */
class MapKit internal constructor() {
    var startedCount = 0
        private set

    fun onStart() {
        startedCount++
    }

    fun onStop() {
        if (startedCount > 0) startedCount--
    }
}
