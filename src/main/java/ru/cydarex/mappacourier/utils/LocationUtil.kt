package ru.cydarex.mappacourier.utils

import android.content.Context
import android.location.Location
import android.preference.PreferenceManager

object LocationUtil {

    /**
     * This key is stored in default shared preferences; changing its spelling loses the saved
     * state.
     */
    val KEY_REQUESTING_LOCATION_UPDATES: String = "requesting_locaction_updates"

    /**
     * Returns true if requesting location updates, otherwise returns false.
     *
     * @param context The [Context].
     */
    fun requestingLocationUpdates(context: Context): Boolean {
        // Defaults to false when nothing has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false)
    }

    /**
     * Stores the location updates state in SharedPreferences.
     * @param requestingLocationUpdates The location updates state.
     */
    fun setRequestingLocationUpdates(context: Context?, requestingLocationUpdates: Boolean) {
        // apply writes asynchronously, so a read straight after still sees the new value in
        // memory.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates)
            .apply()
    }

    /**
     * Returns the `location` object as a human readable string.
     * @param location  The [Location].
     */
    fun getLocationText(location: Location): String {
        // Formats as "(lat, lon)", for example "(55.75, 37.61)".
        return "(" + location.latitude + ", " + location.longitude + ")"
    }

}
