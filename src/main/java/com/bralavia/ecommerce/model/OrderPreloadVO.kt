package com.bralavia.ecommerce.model

/**
 * What the order confirmation screen starts from: the cart lines, the customer, the default
 * address, the payment types and the costs (with the texts to show).
 */
data class OrderPreloadVO(
    val address: MyAddressVO?,
    val cartList: List<ItemVO>,
    val customer: OrderCustomerVO,
    val paymentTypes: List<PaymentType>,
    val itemCost: Double,
    val deliveryFee: Double,
    private val itemCostText: String?,
    private val deliveryFeeText: String?,
    private val totalCostText: String?,
    val couponId: Long?,
    private val couponAmount: Double,
    private val couponTitle: String?
) {
    fun getItemCostText(): String? = itemCostText
    fun getDeliveryFeeText(): String? = deliveryFeeText
    fun getTotalCostText(): String? = totalCostText
    fun getCouponAmount(): Double = couponAmount
    fun getCouponTitle(): String? = couponTitle
}

data class OrderCustomerVO(
    val name: String?,
    val phone: String?,
    private val cashBalanceText: String?
) {
    fun getCashBalanceText(): String? = cashBalanceText
}
