/*
 * A brand id, a category id and a page number.
 */
package com.bralavia.ecommerce.network.request

data class ProductListByBrandRequest(val brandId: Long, val categoryId: Long, val pageNo: Int)
