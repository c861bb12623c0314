/*
 * A subcategory, an offset, a category and a Long limit for paging.
 */
package com.bralavia.ecommerce.network.request

data class SubCategoryProductListRequest(val subCategoryId: Long, val offset: Int, val categoryId: Long, val limit: Long)
