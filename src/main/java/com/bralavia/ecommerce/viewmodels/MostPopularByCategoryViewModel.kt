/*
 * Loads the items of a most-popular category and exposes each wrapped result through a read-only
 * LiveData. The single load method subscribes through ObserverUtil.setupIoChannel, registers the
 * subscription with the base class and stores every result in mostPopularItemVO.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.GetItemsByMostPopularCategoryRequest
import com.bralavia.ecommerce.usecase.mostpopularitem.MostPopularByCategoryUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class MostPopularByCategoryViewModel(
    private val mMostPopularByCategoryUseCase: MostPopularByCategoryUseCase
) : BaseObserverViewModel() {

    private val mostPopularItemVO = MutableLiveData<DataWrapper<*>>()

    fun loadGetItemsByMostPopularCategory(request : GetItemsByMostPopularCategoryRequest) {
        addNewDisposable(
            mMostPopularByCategoryUseCase.loadGetItemsByMostPopularCategory(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // Assigning value rather than posting requires this emission to be delivered
                    // on the main thread.
                    mostPopularItemVO.value = it
                })
    }

    /**
     * The getter returns the same backing object on every access, upcast so callers cannot write
     * to it.
     */
    val mostPopularItemVOList: LiveData<DataWrapper<*>>
        get() = mostPopularItemVO

}
