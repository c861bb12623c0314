package com.bralavia.ecommerce.model

/**
 * A product of the promotion item lists; id is the item (variant) id. isLoading is true while its
 * add-to-cart call runs.
 */
data class PromotionItem(
    val id: Long,
    val productId: Long,
    val name: String?,
    val image: String?,
    val priceText: String?,
    val originalPriceText: String?,
    val discountPercentText: String,
    val cashBack: String,
    val category: Long,
    val price: Double,
    val isLoading: Boolean = false
)
