/*
 * Reply pairing nullable Product and BrandVo lists, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.BrandVo
import com.bralavia.ecommerce.model.Product

data class ProductsResponse(val products: List<Product>?, val brands: List<BrandVo>?)
