/*
 * Reply holding a LiveSaleVO list, declared non-null, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.LiveSaleVO

data class LiveSaleEventListResponse(val liveSaleEventList: List<LiveSaleVO>)
