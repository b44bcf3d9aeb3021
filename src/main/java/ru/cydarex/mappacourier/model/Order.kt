/*
 * Holds one courier delivery order as exchanged with the server through Gson, which maps each JSON
 * key named in @SerializedName to a property. The constructor properties form the data-class
 * identity. Payment, status-fix, document, product and questionnaire fields are declared in the
 * body, so they stay out of equals, hashCode, copy and toString. Two helpers derive totals from
 * those body fields: the accepted payment sum and the product sum.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

data class Order(
    @SerializedName("address") @Expose var address: String = "",
    @SerializedName("address_transport_company") @Expose var addressTransportCompany: String? = null,
    @SerializedName("other_info") @Expose var otherInfo: String? = null,
    @SerializedName("client") @Expose var client: String = "",
    //текстовый комментарий
    @SerializedName("comment") @Expose var comment: String? = null,
    @SerializedName("comment_courier") @Expose var commentCourier: String = "",
    @SerializedName("contact") @Expose var contact: String = "",
    @SerializedName("contact_phone") @Expose var contactPhone: String = "",
    @SerializedName("contact_email") @Expose var contactMail: String = "",
    @SerializedName("lat") @Expose var lat: Double = 0.0,
    @SerializedName("lon") @Expose var lon: Double = 0.0,
    @SerializedName("number") @Expose var number: String? = "",
    @SerializedName("shipment_size") @Expose var shipmentSize: Float?,
    @SerializedName("status") @Expose var status: OrderStatus = OrderStatus.PROCESS,
    @SerializedName("time_window_finish") @Expose var timeWindowFinish: LocalTime? = null,
    @SerializedName("time_window_start") @Expose var timeWindowStart: LocalTime? = null,
    @SerializedName("transport_company") @Expose var transportCompany: String? = null,
    @SerializedName("type") @Expose var type: String = "",
    @SerializedName("uid") @Expose var id: String = "1",
    @SerializedName("weight") @Expose var weight: Double = 0.0,
    @SerializedName("width") @Expose var width: Double = 0.0,
    @SerializedName("index") @Expose var sortIndex: Int = 0,
    @SerializedName("use_transport_company") @Expose var useTransportCompany: Boolean? = false,
    @SerializedName("images") @Expose var images: List<String>? = null,
    //ид маршрута
    var routeId: String = "1",
    //программный признак синхронизации заказа с сервером
    var isSync: Boolean = true,
    @SerializedName("group_id") @Expose var groupId: String? = null,
    @Expose
    @SerializedName("numberOrder")
    var numberOrder: String? = null,
) {

    // Body properties like this one are not copied by copy() and do not affect equality between
    // two orders.
    @SerializedName("start_order_date") @Expose var startOrderDate: LocalDateTime? = null

    @SerializedName("sum_pay") @Expose var sumPay: Double? = null

    @SerializedName("sum_accept_cash") @Expose var sumCash: Double? = null

    @SerializedName("sum_accept_bank") @Expose var sumBank: Double? = null

    @SerializedName("pay_accepted") @Expose var payAccepted: Boolean = false

    @SerializedName("pay_email") @Expose var payEmail: String? = null

    @SerializedName("pay_phone") @Expose var payPhone: String? = null

    @SerializedName("transaction_id") @Expose var transactionId: String? = null

    @SerializedName("time_fix_status") @Expose var timeFixStatus: LocalDateTime? = null

    @SerializedName("lat_fix_status") @Expose var latFixStatus: Double? = null

    @SerializedName("lon_fix_status") @Expose var lngFixStatus: Double? = null

    @SerializedName("cause_cancel") @Expose var cancelReason: String? = null

    @SerializedName("docs") @Expose var docs: List<DocumentDto>? = null

    @SerializedName("products") @Expose var products: List<Product>? = null

    @SerializedName("anketa") @Expose var questionnaires: List<QuestItem>? = null

    // Treats a missing cash or bank amount as zero, so sumBank 100.5 with sumCash null gives
    // 100.5, and both null gives 0.0.
    fun paidTotal(): Double = (sumBank ?: 0.0) + (sumCash ?: 0.0)

    // Rounds to two decimals using the default locale, so 100.5 becomes "100.50" or "100,50"
    // depending on the device language.
    fun paidTotalFormat(): String = "%.2f".format(paidTotal())

    // Recomputed on every read by adding each product's sum; a null or empty product list yields
    // 0.0.
    val allSumProduct: Double
        get() {
            var sum = 0.0
            products?.forEach {
                sum += it.sum
            }
            return sum
        }

    @SerializedName("code_confirmation") @Expose var codeConfirmation: Int? = null

    @SerializedName("code_confirmation_date") @Expose var codeConfirmationDate: LocalDateTime? = null

    @SerializedName("other_info_list") @Expose var otherInfoList: String? = null
}
