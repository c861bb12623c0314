/*
 * Reply holding a nullable PreOrderProductDetail, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.PreOrderProductDetail

data class PreOrderProductDetailResponse(val product: PreOrderProductDetail?)
