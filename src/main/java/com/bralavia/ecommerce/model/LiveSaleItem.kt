/*
 * A live-sale product line; isLiveSaleNow is a nullable Int flag, and comingSoonDesc is optional
 * text.
 */
package com.bralavia.ecommerce.model

data class LiveSaleItem(
    val productId: Long,
    val itemId: Long,
    val name: String?,
    val image1: String?,
    val salePriceText: String?,
    val originalPriceText: String?,
    val discountText: String?,
    val soldOutText: String?,
    val quantity: Int,
    val soldOutQty: Int,
    val isLiveSaleNow: Int?,
    val comingSoonDesc: String?
)
