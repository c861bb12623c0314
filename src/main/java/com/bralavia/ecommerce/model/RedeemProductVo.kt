package com.bralavia.ecommerce.model

/**
 * An item that can be bought with points. quantity is the stock, currentQuantity the chosen
 * count and count the count last sent to the server.
 */
data class RedeemProductVo(
    val id: Long,
    val title: String?,
    val image: String?,
    val imagePathList: List<String>?,
    val duration: String?,
    val pointPerItemText: String?,
    val totalPointText: String,
    val currentPointText: String?,
    val quantity: Int,
    val currentQuantity: Int,
    val count: Int
)
