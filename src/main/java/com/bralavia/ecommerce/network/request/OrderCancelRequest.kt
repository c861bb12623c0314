/*
 * The id of the order to cancel, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class OrderCancelRequest(val orderId: Long)
