/*
 * Wraps data with a status and an optional message so callers can show loading, refreshing,
 * success or error from one value.
 */
package ru.cydarex.mappacourier.model

data class Resource<out T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?,
) {
    companion object {

        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        /**
         * The only factory that sets a message; data may still be passed with the error.
         */
        fun <T> error(msg: String, data: T?): Resource<T> = Resource(ResourceStatus.ERROR, data, msg)

        fun <T> loading(data: T?): Resource<T> = Resource(ResourceStatus.LOADING, data, null)

        fun <T> refreshing(data: T?): Resource<T> = Resource(ResourceStatus.REFRESHING, data, null)

    }
}
