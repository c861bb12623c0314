/*
 * A product id, a customer id and an item code string.
 */
package com.bralavia.ecommerce.network.request

data class ProductDetailRequest(val productId: Long, val customerId: Long, val itemCode: String)
