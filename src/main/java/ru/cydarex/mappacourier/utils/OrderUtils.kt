/*
 * Builds maps keyed by snake_case field names from an order, with the OrderField selector choosing
 * which keys go in. getOrderDataMap reads an Order and can merge extra caller-supplied entries
 * over its result. getUploadOrderMap reads an UploaderOrder and does no merging. Both write the
 * status as its toString text and replace a missing image list with an empty one. Payment sums
 * default to 0.0 in some branches but pass through as possibly null in others.
 */
package ru.cydarex.mappacourier.utils

import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderField
import ru.cydarex.mappacourier.model.UploaderOrder

object OrderUtils {

    /**
     * Each listed OrderField builds a fresh map holding only its own keys. ALL, and any other
     * value not listed, takes the else branch, which writes every key.
     */
    fun getOrderDataMap(order: Order, orderField: OrderField,
                        additionData: Map<String, Any?>? = null): HashMap<String, Any?> {

        val dataMap: HashMap<String, Any?> = when(orderField) {
            OrderField.COMMENT -> {
                hashMapOf("comment_courier" to order.commentCourier)
            }
            OrderField.IMAGES -> {
                hashMapOf("images" to (order.images ?: listOf()))
            }
            OrderField.STATUS -> {
                // A status change travels with its fix time and coordinates. Note that
                // lngFixStatus is stored under the key lon_fix_status.
                hashMapOf("status" to order.status.toString(),
                        "time_fix_status" to order.timeFixStatus,
                        "lat_fix_status" to order.latFixStatus,
                        "lon_fix_status" to order.lngFixStatus)
            }
            OrderField.CANCEL_REASON -> {
                hashMapOf("cause_cancel" to order.cancelReason)
            }
            OrderField.CODE_CONFIRMATION -> {
                hashMapOf("code_confirmation_date" to order.codeConfirmationDate)
            }
            OrderField.START_ORDER_DATE -> {
                hashMapOf("start_order_date" to order.startOrderDate)
            }
            OrderField.WITHOUT_IMAGES -> {
                hashMapOf("status" to order.status.toString(),
                        "comment_courier" to order.commentCourier,
                        "cause_cancel" to order.cancelReason)
            }
            OrderField.PAYMENT_SUMS -> {
                // Missing sums become 0.0, so these keys never hold null. For example, sumBank
                // null and sumCash 150.0 give 0.0 and 150.0.
                hashMapOf("sum_accept_bank" to (order.sumBank ?: 0.0),
                        "sum_accept_cash" to (order.sumCash ?: 0.0))
            }
            else -> {
                // The full set here always defaults sums to 0.0, matching the PAYMENT_SUMS branch.
                hashMapOf("comment_courier" to order.commentCourier,
                        "images" to (order.images ?: listOf()),
                        "status" to order.status.toString(),
                        "time_fix_status" to order.timeFixStatus,
                        "lat_fix_status" to order.latFixStatus,
                        "lon_fix_status" to order.lngFixStatus,
                        "cause_cancel" to order.cancelReason,
                        "sum_accept_bank" to (order.sumBank ?: 0.0),
                        "sum_accept_cash" to (order.sumCash ?: 0.0),
                        "code_confirmation_date" to order.codeConfirmationDate,
                        "start_order_date" to order.startOrderDate)
            }
        }

        // дополнить карту переданными дополнительными данными
        if (additionData != null && additionData.isNotEmpty()) {
            // Extra entries are put last, so they win on a shared key. For example,
            // comment_courier "a" merged with extras comment_courier "b" and x 1 yields "b" plus
            // x. Null or empty extras return dataMap itself.
            val targetMap = HashMap<String, Any?>()
            targetMap.putAll(dataMap)
            targetMap.putAll(additionData)

            return targetMap
        }

        return dataMap
    }

    /**
     * The default is ALL, which takes the else branch. Unlike getOrderDataMap, STATUS here writes
     * only the status, with no fix time or coordinates.
     */
    fun getUploadOrderMap(order: UploaderOrder, orderField: OrderField = OrderField.ALL): HashMap<String, Any?> {

        return when(orderField) {
            OrderField.COMMENT -> {
                hashMapOf("comment_courier" to order.comment)
            }
            OrderField.IMAGES -> {
                hashMapOf("images" to (order.images ?: listOf()))
            }
            OrderField.STATUS -> {
                hashMapOf("status" to order.status.toString())
            }
            OrderField.CANCEL_REASON -> {
                hashMapOf("cause_cancel" to order.cancelReason)
            }
            OrderField.CODE_CONFIRMATION -> {
                hashMapOf("code_confirmation_date" to order.codeConfirmationDate)
            }
            OrderField.START_ORDER_DATE -> {
                hashMapOf("start_order_date" to order.startOrderDate)
            }
            OrderField.WITHOUT_IMAGES -> {
                // Unlike the Order version, this set also includes both payment sums, passed
                // through as they are and therefore possibly null.
                hashMapOf("status" to order.status.toString(),
                        "comment_courier" to order.comment,
                        "cause_cancel" to order.cancelReason,
                        "sum_accept_bank" to order.sumBank,
                        "sum_accept_cash" to order.sumCash)
            }
            OrderField.PAYMENT_SUMS -> {
                hashMapOf("sum_accept_bank" to (order.sumBank ?: 0.0),
                        "sum_accept_cash" to (order.sumCash ?: 0.0))
            }
            else -> {
                // This full set has no fix-status keys, and its sums are not defaulted to 0.0,
                // unlike the PAYMENT_SUMS branch.
                hashMapOf("comment_courier" to order.comment,
                        "images" to (order.images ?: listOf()),
                        "status" to order.status.toString(),
                        "cause_cancel" to order.cancelReason,
                        "code_confirmation_date" to order.codeConfirmationDate,
                        "start_order_date" to order.startOrderDate,
                        "sum_accept_bank" to order.sumBank,
                        "sum_accept_cash" to order.sumCash)
            }
        }
    }
}
