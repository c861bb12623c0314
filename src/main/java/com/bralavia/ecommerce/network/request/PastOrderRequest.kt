/*
 * Start and end dates, given as strings, bound the past orders.
 */
package com.bralavia.ecommerce.network.request

data class PastOrderRequest(val startDate: String, val endDate: String)
