package com.bralavia.ecommerce.model

/**
 * One order of the active / past order lists. Status codes are 1 processing, 2 finished,
 * 3 canceled and 4 delivery in progress; only allowOrderCancel 1 allows cancelling.
 */
data class Order(
    val id: Long,
    val orderNo: String,
    val orderTime: String?,
    val totalAmountText: String?,
    val paymentMethodDesc: String?,
    val status: Int,
    val statusText: String?,
    val allowOrderCancel: Int
) {
    val isOrderCancelable: Boolean
        get() = allowOrderCancel == 1
    val isOrderFinish: Boolean
        get() = status == 2
    val isOrderCanceled: Boolean
        get() = status == 3
    val isOrderDeliveryInProgress: Boolean
        get() = status == 4
}
