/*
 * The page number of the brand list, typed as an Int.
 */
package com.bralavia.ecommerce.network.request

data class BrandListRequest(val pageNo: Int)
