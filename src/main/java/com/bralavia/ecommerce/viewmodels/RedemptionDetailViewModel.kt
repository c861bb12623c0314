/*
 * Loads one redeemed item's detail by id and publishes each DataWrapper the use case emits on a
 * single LiveData, which the view reads as redemptionDetailDetail.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.usecase.redemption.LoadRedemptionDetailUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class RedemptionDetailViewModel constructor(
    private val loadRedemptionDetailUseCase: LoadRedemptionDetailUseCase
) : BaseObserverViewModel() {

    private val _redemptionDetail = MutableLiveData<DataWrapper<*>>()
    val redemptionDetailDetail: LiveData<DataWrapper<*>> = _redemptionDetail

    /**
     * Each call adds another subscription through addNewDisposable, so repeated calls with
     * different ids can all write to the same LiveData.
     */
    fun loadRedemptionDetail(redeemedItemId: Long) {
        addNewDisposable(
            loadRedemptionDetailUseCase.loadRedeemedItemDetail(redeemedItemId)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _redemptionDetail.value = it }
        )
    }
}
