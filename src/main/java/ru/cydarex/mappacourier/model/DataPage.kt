/*
 * Generic page wrapper read by Gson: JSON "items" maps to itemsCount, next and prev are nullable
 * Ints, and data holds the T payload; absent fields stay null.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataPage<T> {
	@Expose
	@SerializedName("items")
	var itemsCount: Int? = null
	
	@Expose
	@SerializedName("next")
	var next: Int? = null
	
	@Expose
	@SerializedName("prev")
	var prev: Int? = null
	
	@Expose
	@SerializedName("data")
	var data: T? = null
}
