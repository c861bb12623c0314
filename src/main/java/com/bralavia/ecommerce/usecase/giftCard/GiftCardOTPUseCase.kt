/*
 * Requests a gift card OTP without any parameters and passes the raw BaseResponse through
 * unchanged.
 */
package com.bralavia.ecommerce.usecase.giftCard

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class GiftCardOTPUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseResponse, BaseResponse>() {
    /**
     * An identity transform, so the caller receives the whole response, including its success
     * flag, rather than an unwrapped payload.
     */
    override fun transformResponse(res: BaseResponse): BaseResponse {
        return res
    }

    fun getGiftCardOTP(): Observable<DataWrapper<BaseResponse>> =
        apiService.giftCardOTORequest()
            .toObservable().compose(this::defaultSetup)
}
