package com.bralavia.ecommerce.model

/**
 * A product row of the favourite / related-product lists. isLiked is 1 for a favourite, 0 not;
 * statusFavourite is the name the rows read it under.
 */
data class FavouriteProduct(
    val id: Long,
    val imgPath: String?,
    val name: String?,
    val priceText: String?,
    val promotionText: String?,
    val isLiked: Int
) {
    val statusFavourite: Int
        get() = isLiked
}
