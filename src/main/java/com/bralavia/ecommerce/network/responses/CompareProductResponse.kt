/*
 * A BaseResponse subclass that carries one CompareProductModel in its data field.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.CompareProductModel
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class CompareProductResponse(val data: CompareProductModel) : BaseResponse()
