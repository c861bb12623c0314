/*
 * Requests gift card history through the use case and publishes each wrapped result on a LiveData
 * for the screen to observe; the request object is passed through untouched.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.network.request.GiftCardHistoryRequest
import com.bralavia.ecommerce.usecase.giftCard.GiftCardHistoryUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class GiftCardHistoryViewModel(private val mGiftCardHistoryUseCase: GiftCardHistoryUseCase) : BaseObserverViewModel() {
    private val _giftCardHistoryResponse = MutableLiveData<DataWrapper<*>>()
    val giftCardHistoryResponse: LiveData<DataWrapper<*>> = _giftCardHistoryResponse

    /**
     * Each call starts a new subscription held by the base class, so overlapping calls both
     * deliver and the last reply to arrive stays in the LiveData.
     */
    fun getGiftCardHistory(mGiftCardHistoryRequest: GiftCardHistoryRequest) {
        addNewDisposable(mGiftCardHistoryUseCase.getGiftCardHistory(mGiftCardHistoryRequest).compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe { _giftCardHistoryResponse.value = it })
    }
}
