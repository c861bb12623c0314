/*
 * Asks the backend to send a one-time code to a phone number. The call is turned into an
 * Observable and handed to the base class's defaultSetup transformer.
 */
package com.bralavia.ecommerce.usecase.authentication

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.OtpRequest
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class RequestOtpUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseResponse, Boolean>() {

    /**
     * Reduces the whole response to its success flag, so callers get a Boolean and no payload.
     */
    override fun transformResponse(res: BaseResponse): Boolean {
        return res.isResponseSuccess()
    }

    fun requestOtp(phone: String): Observable<DataWrapper<Boolean>> {
        return apiService.requestOtp(OtpRequest(phone)).toObservable().compose {
            defaultSetup(it)
        }
    }
}
