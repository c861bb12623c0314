/*
 * Reply holding a single OrderDetailsVO, declared non-null, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.OrderDetailsVO

data class OrderDetailsResponse(val orderDetail: OrderDetailsVO)
