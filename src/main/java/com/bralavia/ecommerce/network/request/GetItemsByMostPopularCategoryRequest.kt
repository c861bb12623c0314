/*
 * A main category id and a page number for the item list.
 */
package com.bralavia.ecommerce.network.request

data class GetItemsByMostPopularCategoryRequest(val mainCategoryId: Long, val pageNo: Int)
