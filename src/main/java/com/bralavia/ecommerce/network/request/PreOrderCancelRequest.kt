/*
 * The order id of the pre-order to cancel, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class PreOrderCancelRequest(val orderId: Long)
