/*
 * Turns a Retrofit response or a throwable into one of three sealed cases: success, empty or
 * error.
 */
package ru.cydarex.mappacourier.utils

import retrofit2.Response

sealed class ApiResponse<T> {

    companion object {
        const val TAG = "ApiResponse"

        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A null body or status 204 gives an empty response; otherwise the body travels
                // with the link header.
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else
                    ApiSuccessResponse(
                            body = body,
                            linkHeader = response.headers()?.get("link")
                    )
            } else {
                // Error body text is read first; when it is null or empty, the HTTP status message
                // is used.
                var msg = response.errorBody()?.string()
                if (msg.isNullOrEmpty())
                    msg = response.message()
                ApiErrorResponse(msg ?: "unknown error")
            }
        }
    }
}
