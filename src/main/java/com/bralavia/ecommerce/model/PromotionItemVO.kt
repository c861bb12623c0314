/*
 * An item row with an image path and a cash-back label; discountPercentText is the only required
 * text.
 */
package com.bralavia.ecommerce.model

data class PromotionItemVO(
    val id: Long,
    val productId: Long,
    val imagePath: String?,
    val priceText: String?,
    val originalPriceText: String?,
    val discountPercentText: String,
    val cashBackLabel: String?
)
