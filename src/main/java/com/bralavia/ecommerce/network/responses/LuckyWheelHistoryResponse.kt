/*
 * BaseResponse envelope with a LuckyWheelHistoryVO list, which is empty when built without data.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.LuckyWheelHistoryVO
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class LuckyWheelHistoryResponse(val data: List<LuckyWheelHistoryVO> = emptyList()) : BaseResponse()
