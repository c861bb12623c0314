/*
 * Reply holding a nullable list of LiveSaleItem, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.LiveSaleItem

data class LiveSaleDetailResponse(val liveSaleItems: List<LiveSaleItem>?)
