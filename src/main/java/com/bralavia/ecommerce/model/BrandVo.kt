/*
 * Holds a brand's id and optional name, nothing else.
 */
package com.bralavia.ecommerce.model

data class BrandVo(
    val id: Long,
    val name: String?
)
