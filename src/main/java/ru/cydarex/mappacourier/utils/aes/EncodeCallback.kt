package ru.cydarex.mappacourier.utils.aes

/**
 * Result callback for an encoding operation; exactly one of the two methods is expected per call.
 */
interface EncodeCallback {
    fun onSuccess(result: String)
    fun onFailure(e: Throwable)
}
