package com.bralavia.ecommerce.model

/**
 * A product of a promotion. favourite is 1 for a favourite, 0 not; statusFavourite is the name the
 * rows read it under.
 */
data class PromotionDetailItem(
    val id: Long?,
    val productId: Long?,
    val name: String?,
    val productImage: String?,
    val price: String?,
    val priceText: String?,
    val originalPriceText: String?,
    val discountPercentText: String?,
    val cashBack: String?,
    val favourite: Int
) {
    val statusFavourite: Int
        get() = favourite
}
