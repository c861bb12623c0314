/*
 * Loads one pre-order's details and lets the user cancel it. loadOrderDetails posts the response
 * into mOrderDetails, which orderDetails reshapes for the view. cancelOrder reports on the
 * separate orderCancelAction stream, so a cancel result does not by itself reload the details.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrderDetailVO
import com.bralavia.ecommerce.usecase.preorder.CancelPreOrderUseCase
import com.bralavia.ecommerce.usecase.preorder.PreOrderDetailsUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class PreOrderDetailViewModel(
    private val loadOrderDetails: PreOrderDetailsUseCase,
    private val cancelOrderUseCase: CancelPreOrderUseCase
) : BaseObserverViewModel() {

    private val mOrderDetails = MutableLiveData<DataWrapper<PreOrderDetailVO>>()
    private val _orderCancelAction = MutableLiveData<DataWrapper<*>>()
    val orderCancelAction: LiveData<DataWrapper<*>> get() = _orderCancelAction

    // Copies the order's total cost onto every order item
    val orderDetails = Transformations.map(mOrderDetails) {
        // 0.0 and an empty text are used when the order lacks a total. For example, data whose
        // totalCost is null gives every item totalCost 0.0.
        val totalCost = it.data?.totalCost ?: 0.0
        val totalCostText= it.data?.totalCostText ?: ""
        it.copy(data = it.data?.let {
            it.copy(
                itemList = it.itemList.toMutableList().map {
                    it.copy(totalCost = totalCost, totalCostText = totalCostText)
                }
            )
        })
    }

    fun loadOrderDetails(orderId: Long) {
        addNewDisposable(
            loadOrderDetails.loadOrderDetails(orderId)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // postValue can be called from any thread. Several quick posts may collapse,
                    // so only the last one reaches observers.
                    mOrderDetails.postValue(it)
                }
        )
    }


    fun cancelOrder(orderId: Long) {
        addNewDisposable(
            cancelOrderUseCase.cancelOrder(orderId)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    // setValue needs the main thread. Each cancel response replaces the previous
                    // one.
                    _orderCancelAction.value = it
                }
        )
    }

}
