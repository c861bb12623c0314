/*
 * Loads the items of one live sale, chosen by liveSaleId, and exposes each wrapped reply through
 * read-only LiveData backed by a private mutable one.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.usecase.livesale.LiveSaleItemsUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class LiveSaleItemViewModel(private val mLiveSaleItemsUseCase: LiveSaleItemsUseCase) : BaseObserverViewModel() {
    private val _liveSaleItems = MutableLiveData<DataWrapper<*>>()
    val liveSaleItems: LiveData<DataWrapper<*>> = _liveSaleItems
    /**
     * Assigning value requires the main thread, so the composed stream must deliver there for this
     * subscriber to work.
     */
    fun getLiveSaleItems(liveSaleId: Long) {
        addNewDisposable(mLiveSaleItemsUseCase.getLiveSaleItems(liveSaleId)
            .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe { _liveSaleItems.value = it })
    }
}
