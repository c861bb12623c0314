/*
 * Looks up a scanned gift card's details through the use case and exposes each wrapped reply as
 * read-only LiveData, with the subscription tracked by addNewDisposable.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.usecase.giftCard.GiftCardScanUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class GiftCardScanDetailViewModel(private val mGiftCardUseCase: GiftCardScanUseCase) : BaseObserverViewModel() {
    private val _giftCardScanDetailResponse = MutableLiveData<DataWrapper<*>>()
    /**
     * Typed DataWrapper<*>, so observers must check or cast the payload themselves.
     */
    val giftCardScanDetailResponse: LiveData<DataWrapper<*>> = _giftCardScanDetailResponse

    /**
     * scanCode is passed on unchanged; no blank or format check happens here.
     */
    fun getGiftCardScanDetail(scanCode: String) {
        addNewDisposable(mGiftCardUseCase.getGiftCardScanDetail(scanCode).compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe { _giftCardScanDetailResponse.value = it })
    }
}
