package com.bralavia.ecommerce.model

/**
 * A cart line handed to "buy now".
 */
data class CartItem(
    val id: Long
)
