package com.bralavia.ecommerce.model

/**
 * A redeemed item: what was redeemed, for how many points, and the QR code to show at the shop.
 */
data class RedemptionDetailVo(
    val redemptionId: Long,
    val title: String?,
    val image: String?,
    val quantity: Int,
    val redeemPointText: String?,
    val qrImage: String?,
    val duration: String?
)
