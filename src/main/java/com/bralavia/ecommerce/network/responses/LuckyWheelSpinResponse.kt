/*
 * BaseResponse envelope carrying one LuckyWheelItemVO as data, declared non-null.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.LuckyWheelItemVO
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class LuckyWheelSpinResponse(val data: LuckyWheelItemVO) : BaseResponse()
