package com.bralavia.ecommerce.model

/**
 * One specification row of a product: attribute name and value.
 */
data class ProductSpecVO(
    val name: String?,
    val value: String?
)
