/*
 * Builds the upload form of a courier order by copying an Order's fields into an UploaderOrder
 * through fromOrder.
 */
package ru.cydarex.mappacourier.model

import org.threeten.bp.LocalDateTime

data class UploaderOrder(
        var routeId: String,
        var orderId: String,
        var comment: String,
        var status: OrderStatus,
        var images: List<String>? = listOf(),
        var cancelReason: String? = null,
        var codeConfirmationDate: LocalDateTime? = null,
        var startOrderDate: LocalDateTime? = null,

        var groupId: String? = null,
        var id: Long? = null,
        var sumCash: Double? = null,
        var sumBank: Double? = null
) {
    companion object {
        /**
         * order.id fills orderId while the local id is skipped and stays null, so the sums are
         * passed by name.
         */
        fun fromOrder(order: Order) = UploaderOrder(order.routeId, order.id, order.commentCourier, order.status, order.images, order.cancelReason,
                order.codeConfirmationDate, order.startOrderDate, order.groupId, sumCash = order.sumCash, sumBank = order.sumBank)
    }
}
