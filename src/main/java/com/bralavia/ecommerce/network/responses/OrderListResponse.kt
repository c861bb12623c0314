/*
 * Reply holding a nullable list of Order, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.Order

data class OrderListResponse(val orderList: List<Order>?)
