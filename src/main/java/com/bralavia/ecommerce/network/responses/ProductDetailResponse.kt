/*
 * Reply holding a nullable ProductDetail, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.ProductDetail

data class ProductDetailResponse(val product: ProductDetail?)
