/*
 * A cart line id and its new quantity, typed as an Int.
 */
package com.bralavia.ecommerce.network.request

data class UpdateCartRequest(val cartId: Long, val quantity: Int)
