/*
 * Handles phone verification in two steps: requesting an OTP for a number, then checking the code
 * the user enters. Each step runs through its own use case stream and posts to its own LiveData
 * field. A screen can therefore react to the send and to the check separately.
 */
package com.bralavia.ecommerce.viewmodels.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.OtpPhoneModel
import com.bralavia.ecommerce.model.ResponseData
import com.bralavia.ecommerce.usecase.authentication.RequestOtpUseCase
import com.bralavia.ecommerce.usecase.authentication.VerifyOtpUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class OtpViewModel(
    private val requestOtpUseCase: RequestOtpUseCase,
    private val verifyOtpUseCase: VerifyOtpUseCase
) : BaseObserverViewModel() {

    private val _isOtpRequested = MutableLiveData<ResponseData<Boolean>>()
    val isOtpRequested: LiveData<ResponseData<Boolean>> = _isOtpRequested

    private val _isOtpVerified = MutableLiveData<ResponseData<Boolean>>()
    val isOtpVerified: LiveData<ResponseData<Boolean>> = _isOtpVerified

    /**
     * The result is posted rather than assigned, so the subscriber may run off the main thread
     * while observers still receive it on the main thread.
     */
    fun requestOtp(phone: String) {
        addNewDisposable(requestOtpUseCase.requestOtp(phone)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _isOtpRequested.postValue(it)
            })
    }

    fun verifyOtp(phone: String, otp: String) {
        addNewDisposable(verifyOtpUseCase.verifyOtp(phone, otp)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _isOtpVerified.postValue(it)
            })
    }
}
