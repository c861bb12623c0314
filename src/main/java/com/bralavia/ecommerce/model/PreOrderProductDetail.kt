/*
 * Pre-order product description plus its specification rows.
 */
package com.bralavia.ecommerce.model

data class PreOrderProductDetail(
    val description: String,
    val specification: List<ProductSpecVO>
)
