/*
 * Cart ids of any element type, with the chosen coupon id.
 */
package com.bralavia.ecommerce.network.request

data class CouponSelectRequest(val cartIdList: List<*>, val couponId: Long)
