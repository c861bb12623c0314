/*
 * Sends a Freshchat restore id to the backend and reports only whether the call succeeded, as a
 * DataWrapper<Boolean> after defaultSetup.
 */
package com.bralavia.ecommerce.usecase.freshchatApi

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.FreshChatRestoreIdRequest
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class FreshChatRestoreIdUseCase(
    private val apiService: APIService
) : BaseObservableUseCase<BaseResponse, Boolean>() {

    /**
     * No cast is needed because isResponseSuccess is read directly from BaseResponse, so any
     * response subtype is accepted.
     */
    override fun transformResponse(res: BaseResponse): Boolean = res.isResponseSuccess

    fun setRestoreID(restoreId: String): Observable<DataWrapper<Boolean>> =
        apiService.setFreshChatRestoreId(FreshChatRestoreIdRequest(restoreId))
            .toObservable()
            .compose(this::defaultSetup)
}
