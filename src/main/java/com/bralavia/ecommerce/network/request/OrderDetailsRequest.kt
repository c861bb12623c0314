/*
 * The order number, typed as a String, identifies the order.
 */
package com.bralavia.ecommerce.network.request

data class OrderDetailsRequest(val orderNo: String)
