/*
 * Places an order: makeOrder turns a TempOrderData into an OrderConfirmRequest and sends it
 * through defaultSetup, and transformResponse unwraps orderDetail from an OrderDetailsResponse.
 */
package com.bralavia.ecommerce.usecase.order

import com.bralavia.ecommerce.model.OrderDetailsVO
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.TempOrderData
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.OrderConfirmRequest
import com.bralavia.ecommerce.network.responses.OrderDetailsResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class MakeOrderUseCase(val apiService: APIService): BaseObservableUseCase<BaseObjectResponse<*>, OrderDetailsVO>() {
    override fun transformResponse(res: BaseObjectResponse<*>): OrderDetailsVO? {
        return (res.data as OrderDetailsResponse?)?.orderDetail
    }

    fun makeOrder(tempData: TempOrderData):Observable<DataWrapper<OrderDetailsVO>>{
        // getRequest runs before the API call, so a missing required field throws here rather than
        // inside the stream.
        return apiService.makeOrder(getRequest(tempData))
            .toObservable().compose { defaultSetup(it) }
    }

    fun getRequest(tempData:TempOrderData):OrderConfirmRequest{
        // Cart ids, payment type and address id are asserted non-null with !!; sub payment type
        // and account are turned into text with toString, which for a null value gives the text
        // null.
        return OrderConfirmRequest(
            cartIdList = tempData.cartIdList!!,
            paymentTypeCode = tempData.paymentTypeCode!!,
            subPaymentTypeCode = tempData.subPaymentTypeCode.toString(),
            address = tempData.addressId!!,
            remark = tempData.remark,
            ayaPayAccount = tempData.ayaPayAccount.toString(),
            couponId = tempData.couponId,
            discountAmount = tempData.couponAmount
        )
    }
}
