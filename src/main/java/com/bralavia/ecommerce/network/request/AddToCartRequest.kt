/*
 * The product id and the quantity to add to the cart.
 */
package com.bralavia.ecommerce.network.request

data class AddToCartRequest(val productId: Long, val quantity: Int)
