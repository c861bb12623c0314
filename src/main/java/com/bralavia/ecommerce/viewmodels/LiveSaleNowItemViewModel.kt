/*
 * Loads live-sale items for a supplied serverTime and publishes each wrapped reply to observers
 * through LiveData, with the subscription held by the base class.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.usecase.livesale.LiveSaleNowItemsUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class LiveSaleNowItemViewModel(private val mLiveSaleNowItemsUseCase: LiveSaleNowItemsUseCase) : BaseObserverViewModel() {
    private val _liveSaleNowItems = MutableLiveData<DataWrapper<*>>()
    /**
     * The cast is only an upcast: liveSaleNowItems is the same object as the mutable field, typed
     * so outside code cannot set it.
     */
    val liveSaleNowItems = _liveSaleNowItems as LiveData<DataWrapper<*>>
    /**
     * serverTime is forwarded as given; this class does not read the device clock.
     */
    fun getLiveSaleNowItems(serverTime: Long) {
        addNewDisposable(mLiveSaleNowItemsUseCase.getLiveSaleNowItems(serverTime)
            .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe { _liveSaleNowItems.value = it })
    }
}
