/*
 * Fetches support information on demand through getSupportAPIs and publishes each emitted
 * DataWrapper through the support LiveData with postValue, so the value may be set from a
 * background thread; the subscription is registered with addNewDisposable.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.usecase.SupportUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class SupportViewModel(private val supportUseCase: SupportUseCase): BaseObserverViewModel() {
    private val _support = MutableLiveData<DataWrapper<*>>()
    val support: LiveData<DataWrapper<*>> = _support

    fun getSupportAPIs() {
        val disposable = supportUseCase.loadSupportAPI()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _support.postValue(it)
                }

        addNewDisposable(disposable)
    }
}
