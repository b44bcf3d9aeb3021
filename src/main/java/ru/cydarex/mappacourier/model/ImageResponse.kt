/*
 * Reads a list of image strings from the JSON key url, and the list defaults to empty.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ImageResponse(

    @field:SerializedName("url")
    @field:Expose
    var images: List<String> = listOf()
)
