/*
 * The item id of the redeemed item, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class RedeemedItemDetailRequest(val itemId: Long)
