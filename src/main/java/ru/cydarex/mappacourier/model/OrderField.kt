/*
 * Lists nine order field kinds, from ALL to START_ORDER_DATE, as enum constants.
 */
package ru.cydarex.mappacourier.model

enum class OrderField {
    ALL, COMMENT, STATUS,
    IMAGES, WITHOUT_IMAGES, PAYMENT_SUMS,
    CANCEL_REASON, CODE_CONFIRMATION, START_ORDER_DATE
}
