/*
 * Lists three states: LOADING while pending, then OK or NO.
 */
package ru.cydarex.mappacourier.model

enum class AcceptStatus {
    LOADING, OK, NO
}
