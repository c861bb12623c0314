/*
 * BaseResponse envelope with a nullable PreOrderPreloadVO as data and an optional list of phone
 * numbers.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.PreOrderPreloadVO
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class UpdatePreOrderResponse(val data: PreOrderPreloadVO?, val phoneNumbers: List<String>?) : BaseResponse()
