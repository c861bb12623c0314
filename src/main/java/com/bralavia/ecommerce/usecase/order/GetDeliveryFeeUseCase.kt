/*
 * Asks the API to calculate the delivery fee for an order id, wrapping the id in a
 * DeliveryFeeRequest, and returns an Observable of DataWrapper around a DeliveryFee after the base
 * class's defaultSetup.
 */
package com.bralavia.ecommerce.usecase.order

import com.bralavia.ecommerce.model.DeliveryFee
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.DeliveryFeeRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class GetDeliveryFeeUseCase(val apiService: APIService):BaseObservableUseCase<BaseObjectResponse<*>, DeliveryFee>() {
    /**
     * Data is cast straight to DeliveryFee; null passes through as null.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): DeliveryFee? {
        return res.data as DeliveryFee?
    }

    fun getDeliveryFee(orderId:Long): Observable<DataWrapper<DeliveryFee>> {
        return apiService.calculateDeliveryFee(DeliveryFeeRequest(orderId))
            .toObservable().compose { defaultSetup(it) }
    }
}
