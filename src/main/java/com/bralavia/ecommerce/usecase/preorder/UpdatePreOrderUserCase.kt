/*
 * Sends a discount update for one pre-order and passes the typed response through unchanged as the
 * emitted value.
 */
package com.bralavia.ecommerce.usecase.preorder

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PreOrderUpdateRequest
import com.bralavia.ecommerce.network.responses.UpdatePreOrderResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import io.reactivex.rxjava3.core.Observable

class UpdatePreOrderUserCase(private val apiService: APIService) : BaseObservableUseCase<UpdatePreOrderResponse, UpdatePreOrderResponse>() {


    override fun transformResponse(res: UpdatePreOrderResponse): UpdatePreOrderResponse = res


    fun updatePreOrder(discount : Int,preOrderId : Long): Observable<DataWrapper<UpdatePreOrderResponse>> {
        return apiService.updatePreOrder(getRequest(discount, preOrderId)).toObservable()
                .compose(this::defaultSetup)
    }


    /**
     * The request takes a list of ids, so this wraps the single id: discount 10 for order 42 sends
     * (10, [42]).
     */
    private fun getRequest(discount : Int,preOrderId : Long) =  PreOrderUpdateRequest(discount,listOf(preOrderId))

}
