package com.bralavia.ecommerce.model

/**
 * A package item handed to "buy now".
 */
data class ProductVO(
    val id: Long
)
