/*
 * BaseResponse envelope whose nullable data list SuperSalePackageUseCase passes on unchanged.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.SuperSalePackageListVO
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class SuperSalePackageResponse(val data: List<SuperSalePackageListVO>?) : BaseResponse()
