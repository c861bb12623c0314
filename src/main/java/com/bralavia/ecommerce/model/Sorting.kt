package com.bralavia.ecommerce.model

/**
 * A sort order of the product list.
 */
data class Sorting(
    val id: Long,
    val name: String
)
