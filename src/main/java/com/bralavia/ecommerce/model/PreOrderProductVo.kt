package com.bralavia.ecommerce.model

data class PreOrderProductVo(
    val id: Long,
    val name: String?,
    val image: String?,
    val priceText: String?
)

/**
 * The pre-order product list is read under this name too.
 */
typealias PreOrderProduct = PreOrderProductVo
