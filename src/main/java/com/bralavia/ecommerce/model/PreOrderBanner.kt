/*
 * A pre-order banner: id and optional image.
 */
package com.bralavia.ecommerce.model

data class PreOrderBanner(
    val id: Long,
    val image: String?
)
