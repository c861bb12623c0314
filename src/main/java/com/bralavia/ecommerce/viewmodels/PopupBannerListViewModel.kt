/*
 * Requests banner data for a HomeRequest through LoadBannerListUseCase and runs the stream through
 * ObserverUtil.setupIoChannel. Each emission is posted to popupBannerList, and the subscription is
 * registered with the base view model via addNewDisposable.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.network.request.HomeRequest
import com.bralavia.ecommerce.usecase.LoadBannerListUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class PopupBannerListViewModel(private val loadBannerListUseCase: LoadBannerListUseCase): BaseObserverViewModel() {


    private val _popupBannerList = MutableLiveData<DataWrapper<*>>()
    val popupBannerList:LiveData<DataWrapper<*>>
        get() = _popupBannerList


    fun loadPopupBannerData(request:HomeRequest) {
        loadBannerListUseCase.loadBannerListData(request)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                // postValue lets the emission arrive from any thread; the value then reaches
                // observers on the main thread.
                _popupBannerList.postValue(it)
            }.addNewDisposable()
    }
}
