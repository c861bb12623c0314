/*
 * BaseResponse envelope whose data is one LuckyWheelDetailResponseObject, declared non-null.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.network.responses.base.BaseResponse

class LuckyWheelDetailResponse(val data: LuckyWheelDetailResponseObject) : BaseResponse()
