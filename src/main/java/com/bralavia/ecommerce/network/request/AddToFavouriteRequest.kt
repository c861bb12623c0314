/*
 * Customer id and session id go in the body along with the product id.
 */
package com.bralavia.ecommerce.network.request

data class AddToFavouriteRequest(val customerId: Long, val sessionId: String, val productId: Long)
