/*
 * Wraps the list of main categories in one object.
 */
package com.bralavia.ecommerce.model

data class MainCategoryListModel(
    val mainCategories: List<MainCategory>
)
