/*
 * Tells callers which Resource state holds; each one may still carry data.
 */
package ru.cydarex.mappacourier.model

enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING,
    REFRESHING,

}
