/*
 * Sends an order cancellation and reports the outcome as an ActionVo of order id, success flag and
 * response message.
 */
package com.bralavia.ecommerce.usecase.order

import com.bralavia.ecommerce.model.ActionVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.OrderCancelRequest
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class CancelOrderUseCase(val apiService: APIService):BaseObservableUseCase<BaseResponse, ActionVo>() {
    // Order being cancelled, reported back together with the result
    var lastOrderId: Long = -1
    override fun transformResponse(res: BaseResponse): ActionVo {
        return ActionVo(lastOrderId,res.isResponseSuccess,res.message)
    }
    fun cancelOrder(lastOrderId: Long): Observable<DataWrapper<ActionVo>> {
        // Stored before the request because transformResponse receives only the response and reads
        // the id from this field; a later call on the same instance replaces it.
        this.lastOrderId = lastOrderId
        return apiService.cancelOrder(OrderCancelRequest(lastOrderId))
            .toObservable().compose { defaultSetup(it) }
    }
}
