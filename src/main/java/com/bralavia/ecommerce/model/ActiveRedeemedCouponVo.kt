package com.bralavia.ecommerce.model

/**
 * One redeemed item in the current (and previous) redemption lists.
 */
data class ActiveRedeemedCouponVo(
    val id: Long,
    val image: String?,
    val title: String?,
    val duration: String?,
    val quantity: Int,
    val redeemPointText: String?,
    val pointPerItemText: String?
)
