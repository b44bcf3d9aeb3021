/*
 * Error case of ApiResponse, carrying only a message string.
 */
package ru.cydarex.mappacourier.utils

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
