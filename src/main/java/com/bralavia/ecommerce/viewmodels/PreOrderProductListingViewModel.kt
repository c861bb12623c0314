/*
 * Fetches one page of the pre-order product listing by page number.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderProductListingUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class PreOrderProductListingViewModel(
    private val loadPreOrderProductListingUseCase: LoadPreOrderProductListingUseCase
) : BaseObserverViewModel() {

    private val _preOrderProductListing = MutableLiveData<DataWrapper<*>>()
    val preOrderProductListing: LiveData<DataWrapper<*>> get() = _preOrderProductListing

    fun loadPreOrderProductListing(pgNo: Long) {
        addNewDisposable(
            loadPreOrderProductListingUseCase.loadProducts(pgNo)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // Each page replaces the previous value rather than appending to it, so the
                    // observer must accumulate pages itself. When calls overlap, the last one to
                    // finish wins.
                    _preOrderProductListing.value = it
                }
        )

    }

}
