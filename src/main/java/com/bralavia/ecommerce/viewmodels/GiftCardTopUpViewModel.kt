/*
 * Submits a gift card top-up made of the scanned code, the amount and the OTP through the use
 * case, and publishes the wrapped reply on LiveData.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.usecase.giftCard.GiftCardTopUpUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class GiftCardTopUpViewModel(private val mGiftCardTopUpUseCase: GiftCardTopUpUseCase) : BaseObserverViewModel() {
    private val _giftCardScanTopUpResponse = MutableLiveData<DataWrapper<*>>()
    /**
     * Exposed read-only so only getGiftCardTopUp can write a result into it.
     */
    val giftCardScanTopUpResponse: LiveData<DataWrapper<*>> = _giftCardScanTopUpResponse

    /**
     * amount is passed as given; zero or negative values are not rejected here, and a repeat call
     * sends a second top-up request.
     */
    fun getGiftCardTopUp(scanCode: String, amount: Int, otpNo: String) {
        addNewDisposable(mGiftCardTopUpUseCase.getGiftCardTopUp(scanCode, amount, otpNo).compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe { _giftCardScanTopUpResponse.value = it })
    }
}
