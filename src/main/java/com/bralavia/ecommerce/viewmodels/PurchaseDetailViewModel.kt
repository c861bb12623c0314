/*
 * Loads one purchase's detail and its slip by invoice number and invoice date, each through its
 * own use case into its own LiveData. The two loads are independent and can be called alone or in
 * any order. Each subscription is handed to the base class via addNewDisposable.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.usecase.purchaseHistory.LoadPurchaseDetailUseCase
import com.bralavia.ecommerce.usecase.purchaseHistory.LoadPurchaseSlipUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class PurchaseDetailViewModel(private val loadPurchaseDetailUseCase: LoadPurchaseDetailUseCase,
                              private val loadPurchaseSlipUseCase: LoadPurchaseSlipUseCase):
     BaseObserverViewModel(){

    private val _purchaseDetail = MutableLiveData<DataWrapper<*>>()
    val purchaseDetail : LiveData<DataWrapper<*>>
        get() = _purchaseDetail

    private val _purchaseSlip = MutableLiveData<DataWrapper<*>>()
    val purchaseSlip : LiveData<DataWrapper<*>>
        get() = _purchaseSlip

    /**
     * Each call starts a new request, and whichever response is assigned last replaces
     * purchaseDetail.
     */
    fun loadPurchaseDetail(invoiceNumber:String, invoiceDate:String){
        val disposable = loadPurchaseDetailUseCase.loadPurchaseDetail(invoiceNumber, invoiceDate)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _purchaseDetail.value = it
            }

        addNewDisposable(disposable)
    }

    /**
     * Follows the same flow as loadPurchaseDetail, but the result goes to purchaseSlip.
     */
    fun loadPurchaseSlip(invoiceNumber: String, invoiceDate: String){
        val disposable = loadPurchaseSlipUseCase.loadPurchaseSlip(invoiceNumber, invoiceDate)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _purchaseSlip.value = it
            }

        addNewDisposable(disposable)
    }
}
