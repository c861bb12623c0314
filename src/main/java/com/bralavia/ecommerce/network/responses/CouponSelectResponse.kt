/*
 * A mutable coupon choice whose three fields all have default values.
 */
package com.bralavia.ecommerce.network.responses

class CouponSelectResponse(
    var couponId: Long = 0,
    var couponTitle: String = "",
    var couponAmount: Double = 0.0
)
