/*
 * A delivery fee as a number plus its optional display text.
 */
package com.bralavia.ecommerce.model

data class DeliveryFee(
    val deliveryFee: Double,
    val deliveryFeeText: String?
)
