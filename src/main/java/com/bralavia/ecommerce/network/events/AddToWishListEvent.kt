/*
 * Carries a product name, a nullable product id and a required source string.
 */
package com.bralavia.ecommerce.network.events

class AddToWishListEvent(val productName: String?, val productId: Long?, val source: String)
