/*
 * BaseResponse envelope whose nullable data holds one HomeDataModel.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.HomeDataModel
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class HomeResponse(val data: HomeDataModel?) : BaseResponse()
