package com.bralavia.ecommerce.model

/**
 * A product row of the popular-by-category and home detail lists. id is the item (variant) id,
 * newArrival 1 marks a new product.
 */
data class MostPopularItemVO(
    val id: Long,
    val productId: Long,
    val name: String?,
    val imagePath: String?,
    val priceText: String?,
    val originalPriceText: String,
    val discountPercentText: String,
    val cashBackLabel: String?,
    val newArrival: Int,
    val category: Long,
    val price: Double
)
