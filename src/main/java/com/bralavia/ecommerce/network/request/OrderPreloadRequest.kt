/*
 * Cart item ids and a coupon id for the order preload.
 */
package com.bralavia.ecommerce.network.request

data class OrderPreloadRequest(val cartItemIds: List<Long>, val couponId: Long)
