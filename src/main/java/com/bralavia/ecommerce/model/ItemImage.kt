/*
 * One image with an optional out-of-stock value.
 */
package com.bralavia.ecommerce.model

data class ItemImage(
    val image: String,
    val outOfStock: Int?
)
