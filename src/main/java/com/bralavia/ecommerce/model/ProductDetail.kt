package com.bralavia.ecommerce.model

/**
 * A product with its items (variants, each with its images), description and specification.
 * videoId is the product video, if any. isFavourite is 1 for the customer's favourite, 0 not.
 */
data class ProductDetail(
    val id: Long,
    val name: String?,
    val priceText: String?,
    val videoId: String?,
    val itemList: List<Item>,
    val description: String,
    val specification: List<ProductSpecVO>,
    val isFavourite: Int = 0
)
