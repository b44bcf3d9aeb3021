/*
 * Holds a cancel reason's name with an id that defaults to null.
 */
package ru.cydarex.mappacourier.model

data class CancelReason(
	var name: String,
	var id: Long? = null
)
