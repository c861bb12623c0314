package com.bralavia.ecommerce.model

/**
 * One ordered (or to-be-ordered) item line.
 */
data class ItemVO(
    val id: Long,
    val name: String?,
    val imagePath: String?,
    val quantity: Int,
    val priceText: String?
)
