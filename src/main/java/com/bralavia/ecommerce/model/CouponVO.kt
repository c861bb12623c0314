/*
 * A coupon's texts, end date and icon; only id, luckyDrawCoupon and tnc are non-null.
 */
package com.bralavia.ecommerce.model

data class CouponVO(
    val id: Long,
    val title: String?,
    val couponSummary: String?,
    val description: String?,
    val endDate: String?,
    val couponSeqNo: String?,
    val icon: String?,
    val luckyDrawCoupon: Boolean,
    val tnc: String
)
