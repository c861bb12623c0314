/*
 * Runs a product comparison for a request. The use case's result stream goes through
 * ObserverUtil.setupIoChannel, and each emission is posted to compareProduct for observers.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.CompareProductRequest
import com.bralavia.ecommerce.usecase.product.CompareProductUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class CompareProductViewModel(private val compareProductUseCase: CompareProductUseCase):BaseObserverViewModel() {

    private val _compareProduct = MutableLiveData<DataWrapper<*>>()
    val compareProduct: LiveData<DataWrapper<*>> = _compareProduct

    fun compareProducts(request: CompareProductRequest){

        addNewDisposable(compareProductUseCase.compareProduct(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // postValue is used, so the emission may arrive off the main thread.
                    _compareProduct.postValue(it)
                })
    }
}
