package com.bralavia.ecommerce.model

/**
 * Reply of removing lines from the cart: the lines still in it.
 */
data class RemoveFromShoppingCartVO(
    val cartTotalItem: Int
)
