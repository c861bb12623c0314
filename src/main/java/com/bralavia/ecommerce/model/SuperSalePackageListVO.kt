package com.bralavia.ecommerce.model

/**
 * A package of items sold together at a saving.
 */
data class SuperSalePackageListVO(
    val id: Long,
    val itemName: String?,
    val savingPriceText: String?,
    val priceCurrencyCode: String?,
    val packageItemList: List<SuperSaleSubItemListVO>?
)
