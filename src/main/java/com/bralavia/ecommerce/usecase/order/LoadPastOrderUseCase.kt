/*
 * Loads past orders for a caller-built PastOrderRequest and passes the stream through the base
 * class's defaultSetup, giving an Observable of DataWrapper holding the order list.
 */
package com.bralavia.ecommerce.usecase.order

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.PastOrderRequest
import com.bralavia.ecommerce.network.responses.OrderListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadPastOrderUseCase(val apiService: APIService):BaseObservableUseCase<BaseObjectResponse<*>, List<*>>() {
    /**
     * Reads orderList from an OrderListResponse, the same shape used for active orders; null data
     * yields null.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): List<*>? {
        return (res.data as OrderListResponse?)?.orderList
    }

    fun loadPastOrders(request: PastOrderRequest): Observable<DataWrapper<List<*>>> {
        return apiService.getPastOrder(request)
            .toObservable().compose { defaultSetup(it) }
    }
}
