/*
 * Gson model of a document with a required name and a nullable uid.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DocumentDto(
	@Expose
	@SerializedName("name")
	var name: String,
	
	@Expose
	@SerializedName("uid")
	var uid: String?
)
