/*
 * Loads one live sale's details by id via the use case and writes each wrapped reply into a
 * private MutableLiveData that observers see as read-only liveSaleDetail.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.usecase.livesale.LiveSaleDetailUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class LiveSaleDetailViewModel(private val mLiveSaleDetailUseCase: LiveSaleDetailUseCase) : BaseObserverViewModel() {

    private val _liveSaleDetail = MutableLiveData<DataWrapper<*>>()
    val liveSaleDetail: LiveData<DataWrapper<*>> = _liveSaleDetail

    /**
     * The id is forwarded unchanged; repeated calls each add a subscription, and the last reply to
     * arrive stays in liveSaleDetail.
     */
    fun getLiceSaleDetail(id: Long) {
        addNewDisposable(mLiveSaleDetailUseCase.getLiveSaleDetail(id).compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe { _liveSaleDetail.value = it })
    }
}
