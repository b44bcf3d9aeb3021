/*
 * Lists the states an order can be in: in process, completed or canceled.
 */
package ru.cydarex.mappacourier.model

enum class OrderStatus {
    PROCESS,
    COMPLETED,
    CANCELED;

}
