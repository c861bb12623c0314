package com.bralavia.ecommerce.model

/**
 * A payment method. showCashBalance 1 shows the customer's cash balance with it.
 */
data class PaymentType(
    val code: String,
    val name: String?,
    val image: String?,
    val freeDeliveryFee: Boolean,
    val showCashBalance: Int,
    val subPaymentTypeList: List<PaymentSubType>?,
    val id: Int = 0
)
