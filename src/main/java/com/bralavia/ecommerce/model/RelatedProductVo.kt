/*
 * A related product's id with its name, image and price text.
 */
package com.bralavia.ecommerce.model

data class RelatedProductVo(
    val id: Long,
    val name: String?,
    val image: String?,
    val priceText: String?
)
