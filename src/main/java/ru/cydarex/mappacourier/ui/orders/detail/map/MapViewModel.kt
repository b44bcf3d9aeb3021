/*
 * Holds map state: the placemark for the user's own location, a one-shot location event and the
 * clustering flag.
 */
package ru.cydarex.mappacourier.ui.orders.detail.map

import com.yandex.mapkit.map.PlacemarkMapObject

import javax.inject.Inject

import ru.cydarex.mappacourier.ui.base.BaseViewModel
import ru.cydarex.mappacourier.ui.base.SingleLiveEvent
import ru.cydarex.mappacourier.utils.storage.IPreferences

class MapViewModel @Inject constructor(
        private val pref: IPreferences
) : BaseViewModel() {

    var myLocationMapObject: PlacemarkMapObject? = null
    val singleLocationEvent = SingleLiveEvent<Unit>()
    /**
     * Read from preferences only once, when the view model is built.
     */
    val isClusterEnabled = pref.isClusteringMapEnabled

    init {
        // Fires once per view model instance.
        singleLocationEvent.call()
    }


}
