/*
 * Holds a group name together with a route id and a numeric page type.
 */
package ru.cydarex.mappacourier.model

data class Group constructor(
    val name: String,
    val routeId: String,
    val pageType: Int
)
