package com.bralavia.ecommerce.model

/**
 * One item of a package.
 */
data class SuperSaleSubItemListVO(
    val id: Long,
    val imagePath: String?,
    val originalPriceText: String?,
    val salePriceText: String?,
    val salePrice: Int
)
