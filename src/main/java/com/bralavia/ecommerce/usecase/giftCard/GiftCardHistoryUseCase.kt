/*
 * Loads gift card history for a caller-built GiftCardHistoryRequest and emits a
 * DataWrapper<GiftCardHistoryResponse>. The override casts the generic response to
 * BaseObjectResponse, and the overload unwraps its data.
 */
package com.bralavia.ecommerce.usecase.giftCard

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.GiftCardHistoryRequest
import com.bralavia.ecommerce.network.responses.GiftCardHistoryResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class GiftCardHistoryUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseResponse, GiftCardHistoryResponse>() {
    /**
     * ClassCastException if the response is not a BaseObjectResponse.
     */
    override fun transformResponse(res: BaseResponse): GiftCardHistoryResponse? {
        return transformResponse(res as BaseObjectResponse<*>)
    }

    /**
     * Null data gives null; data of the wrong type throws ClassCastException.
     */
    fun transformResponse(res: BaseObjectResponse<*>): GiftCardHistoryResponse? {
        return res.data as GiftCardHistoryResponse?
    }

    /**
     * The request is passed to the API service unchanged.
     */
    fun getGiftCardHistory(mGiftCardHistoryRequest: GiftCardHistoryRequest): Observable<DataWrapper<GiftCardHistoryResponse>> =
        apiService.getGiftCardHistory(mGiftCardHistoryRequest)
            .toObservable().compose(this::defaultSetup)
}
