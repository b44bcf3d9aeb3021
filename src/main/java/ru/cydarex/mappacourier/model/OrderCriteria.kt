/*
 * Holds a single filter flag, inProgress, which is false unless set.
 */
package ru.cydarex.mappacourier.model

data class OrderCriteria constructor(
    var inProgress: Boolean = false
)
