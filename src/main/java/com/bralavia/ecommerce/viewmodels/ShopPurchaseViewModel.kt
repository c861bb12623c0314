/*
 * Exposes a shop's purchase history and the list of purchase types to observers as two LiveData
 * streams. Each load method runs its use case's stream through ObserverUtil.setupIoChannel, writes
 * each emitted DataWrapper into its private MutableLiveData, and registers the subscription
 * through addNewDisposable. The two loads share no state and may be called in any order.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.usecase.purchaseHistory.LoadPurchaseTypesUseCase
import com.bralavia.ecommerce.usecase.purchaseHistory.LoadShopPurchaseHistoryList
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class ShopPurchaseViewModel(private val loadShopPurchaseHistoryUseCase: LoadShopPurchaseHistoryList,
                            private val loadPurchaseTypesUseCase: LoadPurchaseTypesUseCase)
    : BaseObserverViewModel() {
    private val _shopPurchaseHistory = MutableLiveData<DataWrapper<*>>()
    val shopPurchaseHistory: LiveData<DataWrapper<*>> = _shopPurchaseHistory

    private val _purchaseTypes = MutableLiveData<DataWrapper<*>>()
    val purchaseTypes: LiveData<DataWrapper<*>> = _purchaseTypes

    fun loadShopPurchaseHistory(from: String, to: String, page: Int?) {
        val disposable = loadShopPurchaseHistoryUseCase.loadShopPurchaseHistoryList(from, to, page)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // Uses setValue, which LiveData only allows on the main thread, so this relies
                    // on setupIoChannel delivering each emission there.
                    _shopPurchaseHistory.value = it
                }

        addNewDisposable(disposable)
    }

    fun loadPurchaseTypes() {
        val disposable = loadPurchaseTypesUseCase.loadPurchaseTypes()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _purchaseTypes.value = it
                }

        addNewDisposable(disposable)
    }
}
