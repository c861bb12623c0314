/*
 * A new-arrival row with both display texts and the numeric price and category id.
 */
package com.bralavia.ecommerce.model

data class NewArrivalListVO(
    val id: Long,
    val productId: Long,
    val name: String?,
    val imagePath: String?,
    val priceText: String?,
    val originalPriceText: String,
    val discountPercentText: String,
    val category: Long,
    val price: Double
)
