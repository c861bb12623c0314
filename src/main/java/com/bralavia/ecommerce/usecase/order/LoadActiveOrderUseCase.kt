/*
 * Loads the active order list from the API with no request argument and returns it through
 * defaultSetup as an Observable of DataWrapper holding a list.
 */
package com.bralavia.ecommerce.usecase.order

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.OrderListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadActiveOrderUseCase(val apiService: APIService):BaseObservableUseCase<BaseObjectResponse<*>, List<*>>() {
    /**
     * Null data yields a null list rather than an empty one.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): List<*>? {
      return (res.data as OrderListResponse?)?.orderList
    }

    fun loadActiveOrders():Observable<DataWrapper<List<*>>>{
        return apiService.getActiveOrder().toObservable().compose { defaultSetup(it) }
    }
}
