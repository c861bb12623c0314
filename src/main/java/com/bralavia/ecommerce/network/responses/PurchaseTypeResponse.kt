/*
 * Reply holding a nullable PaymentType list, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.PaymentType

data class PurchaseTypeResponse(val paymentTypeList: List<PaymentType>?)
