/*
 * Loads service details for a ServiceDetailsRequest and publishes each DataWrapper the use case
 * emits on one LiveData.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.ServiceDetailsRequest
import com.bralavia.ecommerce.usecase.services.ServiceDetailsUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class ServerDetailsViewModel(
    private val serviceDetailsUseCase: ServiceDetailsUseCase
) : BaseObserverViewModel() {
    private val _serviceDetails = MutableLiveData<DataWrapper<*>>()
    val serviceDetails: LiveData<DataWrapper<*>> = _serviceDetails

    /**
     * Results go through postValue, which can be called from any thread and delivers on the main
     * thread. If several posts arrive before delivery, observers see only the last one.
     */
    fun loadServiceDetails(request: ServiceDetailsRequest) {
        addNewDisposable(
            serviceDetailsUseCase.loadServiceDetails(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _serviceDetails.postValue(it) }
        )
    }
}
