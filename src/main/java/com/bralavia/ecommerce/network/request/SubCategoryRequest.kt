/*
 * The main category whose subcategories are requested, typed as a Long.
 */
package com.bralavia.ecommerce.network.request

data class SubCategoryRequest(val mainCategoryId: Long)
