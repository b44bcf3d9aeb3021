/*
 * Carries a password, phone login, token, device name and Android version for a login call, each
 * under its Gson name.
 */
package ru.cydarex.mappacourier.model

import android.os.Build
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginRequest constructor(

    @field:Expose
    @field:SerializedName("password")
    var password: String,

    @field:Expose
    @field:SerializedName("phone")
    var login: String,

    @field:Expose
    @field:SerializedName("token_fb")
    var fbToken: String,

    @field:Expose
    @field:SerializedName("deviceName")
    var deviceName: String?
) {
    /**
     * Set in init from the running device rather than passed in, so it stays outside equals,
     * hashCode, toString and copy parameters.
     */
    @field:Expose
    @field:SerializedName("androidVersion")
    val androidVersion: String?

    init {
        androidVersion = Build.VERSION.RELEASE
    }
}
