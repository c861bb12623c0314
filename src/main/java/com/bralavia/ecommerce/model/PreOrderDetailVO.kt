package com.bralavia.ecommerce.model

/**
 * A pre-order with its items. Status codes are 1 processing, 2 finished, 3 canceled and
 * 4 delivery in progress; only allowOrderCancel 1 allows cancelling.
 */
data class PreOrderDetailVO(
    val orderId: Long,
    val orderNo: String?,
    val qrCode: String?,
    val orderStatus: Int,
    val orderStatusText: String?,
    val allowOrderCancel: Int,
    val itemList: List<PreOrderCartItemVo>,
    val totalCost: Double?,
    val totalCostText: String?,
    val remark: String?
) {
    val isOrderCancelable: Boolean
        get() = allowOrderCancel == 1
    val isOrderFinish: Boolean
        get() = orderStatus == 2
    val isOrderCanceled: Boolean
        get() = orderStatus == 3
    val isOrderDeliveryInProgress: Boolean
        get() = orderStatus == 4
}
