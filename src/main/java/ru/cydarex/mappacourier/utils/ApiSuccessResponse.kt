package ru.cydarex.mappacourier.utils

/**
 * Produced for a successful response with a body; linkHeader is the raw "link" header, or null.
 */
data class ApiSuccessResponse<T>(val body: T, val linkHeader: String?) : ApiResponse<T>()
