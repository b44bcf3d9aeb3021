/*
 * Carries device and app settings as a JSON payload for Gson. generateInfo fills a fresh instance
 * from the Android release string, the given device name and provider flags, and from AppConfig it
 * copies the fixGeo flag and the five interval and distance values. Gson then writes each property
 * under its @SerializedName key.
 */
package ru.cydarex.mappacourier.model

import android.os.Build
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceInfo {
    companion object {
        /**
         * Assigns all ten properties, so no declared default survives in an instance built here;
         * the two provider flags come from the caller, not AppConfig.
         */
        fun generateInfo(deviceName: String?, appConfig: AppConfig,isGps:Boolean,isNetProv:Boolean): ServiceInfo {
            val info = ServiceInfo()
            // Build.VERSION.RELEASE is the user-visible Android version string, such as "13", not
            // the API level number.
            info.androidVersion = Build.VERSION.RELEASE
            info.deviceName = deviceName
            info.distanceGeolocation = appConfig.distanceGeolocation
            info.fixGeo = appConfig.fixGeo
            info.radiusAutoVisit = appConfig.radiusAutoVisit
            info.periodGeo = appConfig.periodGeo
            info.pushInterval = appConfig.pushInterval
            info.pushPhotoPeriod = appConfig.pushPhotoPeriod
            info.isGpsProviderEnabled = isGps
            info.isNetworkProviderEnabled = isNetProv
            return info
        }
    }

    @SerializedName("android")
    @Expose
    var androidVersion: String? = null

    @SerializedName("deviceName")
    @Expose
    var deviceName: String? = null

    /**
     * Unlike the two provider flags below, this starts as a non-null false.
     */
    @SerializedName("fix_geolocation")
    @Expose
    var fixGeo: Boolean = false

    /**
     * Stays null, not false, when the object is not built by generateInfo, so null can mean
     * unknown.
     */
    @SerializedName("isGpsProviderEnabled")
    @Expose
    var isGpsProviderEnabled: Boolean? = null

    @SerializedName("isNetworkProviderEnabled")
    @Expose
    var isNetworkProviderEnabled: Boolean? = null

    /**
     * These defaults apply only when the object is not built by generateInfo, which overwrites all
     * five from AppConfig.
     */
    @SerializedName("radius_auto_visit")
    @Expose
    var radiusAutoVisit = 200

    @SerializedName("period_geolocation")
    @Expose
    var periodGeo = 30

    @SerializedName("period_exchange_geolocation")
    @Expose
    var pushInterval = 60

    @SerializedName("distance_geolocation")
    @Expose
    var distanceGeolocation = 2

    @SerializedName("period_exchange_photo")
    @Expose
    var pushPhotoPeriod = 300

}
