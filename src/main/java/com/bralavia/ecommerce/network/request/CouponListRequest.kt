/*
 * cartIdList defaults to null and accepts a list of any element type.
 */
package com.bralavia.ecommerce.network.request

data class CouponListRequest(val type: Int, val cartIdList: List<*>? = null)
