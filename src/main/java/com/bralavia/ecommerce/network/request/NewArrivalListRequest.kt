/*
 * pageNo and mainCategoryId are read-only aliases that return page and categoryId.
 */
package com.bralavia.ecommerce.network.request

data class NewArrivalListRequest(val categoryId: Long, val page: Int) {
    val pageNo: Int
        get() = page
    val mainCategoryId: Long
        get() = categoryId
}
