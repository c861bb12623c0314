/*
 * Reply holding a nullable Product list, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.Product

data class PopularProductByCategoryIdResponse(val productList: List<Product>?)
