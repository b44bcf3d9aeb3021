/*
 * Gson-mapped token with a logging flag; both stay null when their JSON keys are absent.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("token")
    @Expose
    val token: String? = null,
    @SerializedName("logging")
    @Expose
    val logging: Boolean? = null)
