package com.bralavia.ecommerce.model

/**
 * One cart line: the item and how many of it.
 */
data class ShoppingCartListVO(
    val id: Long,
    val quantity: Int,
    val itemDto: CartItemDto
)

/**
 * The item of a cart line; packageItemList holds the items of a package, null for a single item.
 */
data class CartItemDto(
    val id: Long,
    val name: String?,
    val imagePath: String?,
    val productDesc: String?,
    val priceText: String?,
    val cashBackLabel: String?,
    val packageItemList: List<SuperSaleSubItemListVO>?
)
