/*
 * The two GPS states, each carrying a string resource for its message with a default set.
 */
package ru.cydarex.mappacourier.utils

import androidx.annotation.StringRes
import ru.cydarex.mappacourier.R

sealed class GpsStatus() {
    data class Enabled(@StringRes val message: Int = R.string.gps_status_enabled_m) : GpsStatus()
    data class Disabled(@StringRes val message: Int = R.string.gps_status_disabled_m) : GpsStatus()
}
