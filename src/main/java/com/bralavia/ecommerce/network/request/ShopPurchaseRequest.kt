/*
 * A customer id, an optional payment type and a date range.
 */
package com.bralavia.ecommerce.network.request

data class ShopPurchaseRequest(val customerId: Long, val paymentType: Int?, val dateFrom: String, val dateTo: String)
