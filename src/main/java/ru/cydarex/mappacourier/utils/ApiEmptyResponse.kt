/*
 * Marks a successful response that had no body or status 204.
 */
package ru.cydarex.mappacourier.utils

class ApiEmptyResponse<T> : ApiResponse<T>()
