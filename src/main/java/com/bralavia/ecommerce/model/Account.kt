package com.bralavia.ecommerce.model

/**
 * The signed-in customer's profile (ProfileResponse.customer), kept in preferences as JSON.
 */
data class Account(
    val id: Long,
    val name: String?,
    val phone: String?,
    val image: String?,
    val totalPoint: Int,
    val totalPurchaseAmountText: String?,
    val cashBalanceText: String,
    val onlinePurchaseAmountText: String?,
    val onlinePoint: Int,
    val totalShopPoints: Int,
    val totalServicePoints: Int,
    val welcomePoint: Int,
    val totalServicePointsText: String?,
    val totalServicePurchaseText: String?,
    val totalShopPurchaseText: String?,
    val totalShopPointsText: String?,
    val pointExpireDate: String?,
    val qrCodeImg: String?,
    val freshChatRestoreId: String?
)
