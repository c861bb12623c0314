/*
 * Loads the shop locations without arguments and publishes each DataWrapper the use case emits on
 * one LiveData.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.usecase.LoadShopLocationsUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class ShopLocationsViewModel(
    private val loadShopLocationsUseCase: LoadShopLocationsUseCase
) : BaseObserverViewModel() {
    private val _shopLocations = MutableLiveData<DataWrapper<*>>()
    val shopLocations: LiveData<DataWrapper<*>> = _shopLocations

    /**
     * Each call adds a new subscription. Values arrive through postValue, so only the latest of
     * several quick posts reaches observers.
     */
    fun loadShopLocations() {
        addNewDisposable(
            loadShopLocationsUseCase.loadShopLocations()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _shopLocations.postValue(it) }
        )
    }
}
