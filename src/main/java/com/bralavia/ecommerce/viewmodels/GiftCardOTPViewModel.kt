/*
 * Asks the use case for a gift card OTP and pushes each wrapped reply into a LiveData that only
 * this class can write.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.usecase.giftCard.GiftCardOTPUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class GiftCardOTPViewModel(private val mGiftCardOTPUseCase: GiftCardOTPUseCase) : BaseObserverViewModel() {
    private val _giftCardOTPResponse = MutableLiveData<DataWrapper<*>>()
    val giftCardOTPResponse: LiveData<DataWrapper<*>> = _giftCardOTPResponse

    /**
     * Takes no input; setting value directly means the composed stream must emit on the main
     * thread, as LiveData requires.
     */
    fun getGiftCardOTP() {
        addNewDisposable(mGiftCardOTPUseCase.getGiftCardOTP().compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe { _giftCardOTPResponse.value = it })
    }
}
