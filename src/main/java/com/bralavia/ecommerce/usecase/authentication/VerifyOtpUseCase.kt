/*
 * Submits a phone number and the code the user entered so the backend can check them. It uses the
 * same steps as the request step: the network call, conversion to an Observable, then defaultSetup
 * from the base class.
 */
package com.bralavia.ecommerce.usecase.authentication

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.VerifyOtpRequest
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class VerifyOtpUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseResponse, Boolean>() {
    /**
     * Only the success flag is kept; any other response fields are dropped.
     */
    override fun transformResponse(res: BaseResponse): Boolean {
        return res.isResponseSuccess()
    }

    fun verifyOtp(phone: String, otp: String): Observable<DataWrapper<Boolean>> {
        return apiService.verifyOtp(VerifyOtpRequest(phone, otp)).toObservable().compose {
            defaultSetup(it)
        }
    }
}
