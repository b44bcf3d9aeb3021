/*
 * Pairs a payment SDK reader type with the reader's address and name.
 */
package ru.cydarex.mappacourier.model

import ibox.pro.sdk.external.PaymentController

data class ReaderData(
    val type: PaymentController.ReaderType?,
    var address: String?,
    var name: String?,
)
