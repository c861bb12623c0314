/*
 * The main category id used for the popular products.
 */
package com.bralavia.ecommerce.network.request

data class PopularProductByCategoryIdRequest(val mainCategoryId: Long)
