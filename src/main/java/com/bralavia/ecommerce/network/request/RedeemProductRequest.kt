/*
 * A redeem id typed as an Int together with an item id typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class RedeemProductRequest(val redeemId: Int, val itemId: Long)
