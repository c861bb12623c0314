/*
 * Requests the preload data for confirming an order, built from the chosen cart item ids and a
 * coupon id, and returns an Observable of DataWrapper around an OrderPreloadVO after defaultSetup.
 */
package com.bralavia.ecommerce.usecase.order

import com.bralavia.ecommerce.model.OrderPreloadVO
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.OrderPreloadRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadOrderPreloadDataUseCase(val apiService: APIService):BaseObservableUseCase<BaseObjectResponse<*>, OrderPreloadVO>() {
    /**
     * The response data is used as the OrderPreloadVO itself; null data gives null.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): OrderPreloadVO? {
        return res.data as OrderPreloadVO?
    }

    fun loadOrderToConfirm(cartItemIds:List<Long>,couponId:Long):Observable<DataWrapper<OrderPreloadVO>>{
        return apiService.getOrderPreload(OrderPreloadRequest(cartItemIds,couponId))
            .toObservable().compose { defaultSetup(it) }
    }
}
