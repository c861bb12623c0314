/*
 * A home main category; iconPath, unlike name, is non-nullable.
 */
package com.bralavia.ecommerce.model

data class HomeMainCategoryModel(
    val id: Long,
    val name: String?,
    val iconPath: String
)
