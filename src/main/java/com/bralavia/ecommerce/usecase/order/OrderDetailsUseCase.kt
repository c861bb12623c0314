/*
 * Loads one order's details by order number, wrapped in an OrderDetailsRequest, and returns an
 * Observable of DataWrapper around OrderDetailsVO after the base class's defaultSetup.
 */
package com.bralavia.ecommerce.usecase.order

import com.bralavia.ecommerce.model.OrderDetailsVO
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.OrderDetailsRequest
import com.bralavia.ecommerce.network.responses.OrderDetailsResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class OrderDetailsUseCase(val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, OrderDetailsVO>() {
    override fun transformResponse(res: BaseObjectResponse<*>): OrderDetailsVO{
        // Unlike the other order use cases this cast is non-null, so null data throws instead of
        // returning null, and the return type is non-null.
        return (res.data  as OrderDetailsResponse).orderDetail
    }

    fun loadOrderDetails(orderNo:String):Observable<DataWrapper<OrderDetailsVO>>{
        return apiService.getOrderDetails(OrderDetailsRequest(orderNo))
            .toObservable().compose { defaultSetup(it) }
    }
}
