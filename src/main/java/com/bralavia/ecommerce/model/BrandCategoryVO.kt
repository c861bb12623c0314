/*
 * A brand category's id, display name and image reference.
 */
package com.bralavia.ecommerce.model

data class BrandCategoryVO(
    val categoryId: Long,
    val name: String?,
    val image: String?
)
