/*
 * BaseResponse envelope whose nullable data holds one ServiceListModel; success follows its code.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.ServiceListModel
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class ServiceListResponse(val data: ServiceListModel?) : BaseResponse()
