/*
 * Cancels a pre-order through the API and reports the outcome as an ActionVo in a DataWrapper
 * stream. cancelOrder stores the id first, so transformResponse, which receives only the response,
 * can tag the result with that id.
 */
package com.bralavia.ecommerce.usecase.preorder

import com.bralavia.ecommerce.model.ActionVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PreOrderCancelRequest
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import io.reactivex.rxjava3.core.Observable

class CancelPreOrderUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseResponse, ActionVo>() {

    /**
     * Holds -1 until cancelOrder is first called.
     */
    private var lastOrderId: Long = -1L

    override fun transformResponse(res: BaseResponse): ActionVo  = ActionVo(lastOrderId, res.isResponseSuccess(), res.message)

    fun cancelOrder(lastOrderId: Long): Observable<DataWrapper<ActionVo>> {
        this.lastOrderId = lastOrderId
        return apiService.cancelPreOrder(PreOrderCancelRequest(lastOrderId)).toObservable()
                .compose(this::defaultSetup)
    }

}
