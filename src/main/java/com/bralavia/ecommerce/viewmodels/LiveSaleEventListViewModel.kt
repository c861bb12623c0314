/*
 * Fetches the list of live sale events, with no parameters, and publishes each wrapped reply to
 * observers. The use case stream is composed through ObserverUtil, and the resulting subscription
 * is registered with addNewDisposable on the base class.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.usecase.livesale.LiveSaleEventListUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class LiveSaleEventListViewModel(private val mLiveSaleEventListUseCase: LiveSaleEventListUseCase) :
    BaseObserverViewModel() {

    private val _liveSaleEventListResponse = MutableLiveData<DataWrapper<*>>()
    val liveSaleEventListResponse: LiveData<DataWrapper<*>> = _liveSaleEventListResponse

    /**
     * Call again to refresh; each result replaces the previous LiveData value.
     */
    fun getLiveSaleEventList() {
        addNewDisposable(mLiveSaleEventListUseCase.getLiveSaleEventList()
            .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe { _liveSaleEventListResponse.value = it })
    }
}
