/*
 * A new-arrival entry: product id, image and price text.
 */
package com.bralavia.ecommerce.model

data class NewArrivalVO(
    val productId: Long,
    val imagePath: String?,
    val priceText: String?
)
