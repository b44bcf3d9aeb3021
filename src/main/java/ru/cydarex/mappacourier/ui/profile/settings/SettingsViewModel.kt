/*
 * Holds the map-clustering flag: it is read from preferences on creation, written back on each
 * change, and exposed as LiveData that skips repeated equal values.
 */
package ru.cydarex.mappacourier.ui.profile.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import javax.inject.Inject
import ru.cydarex.mappacourier.utils.storage.IPreferences

class SettingsViewModel @Inject constructor(
    private val preferences: IPreferences
): ViewModel() {

    private val _clusterEnabledData: MutableLiveData<Boolean> = MutableLiveData()
    val clusterEnabledData: LiveData<Boolean> = _clusterEnabledData.distinctUntilChanged()

    init {
        _clusterEnabledData.value = preferences.isClusteringMapEnabled
    }

    fun setClusterEnabled(isEnabled: Boolean) {
        preferences.isClusteringMapEnabled = isEnabled
        // The preference is written first so the stored value already matches when observers
        // react.
        _clusterEnabledData.value = isEnabled
    }

}
