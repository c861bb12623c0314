/*
 * Loads the customer's active, past and pre-order listings and single order details, and cancels
 * orders and pre-orders, each through its own use case. Every call follows the same path: the use
 * case stream goes through an ObserverUtil helper, each emission is pushed into the LiveData for
 * that action, and the subscription is registered with the base view model via addNewDisposable.
 * The methods share no state besides these LiveData holders, so they can be called in any order,
 * and each repeated call starts a new request.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.PastOrderRequest
import com.bralavia.ecommerce.usecase.order.CancelOrderUseCase
import com.bralavia.ecommerce.usecase.order.LoadActiveOrderUseCase
import com.bralavia.ecommerce.usecase.order.LoadPastOrderUseCase
import com.bralavia.ecommerce.usecase.order.OrderDetailsUseCase
import com.bralavia.ecommerce.usecase.preorder.CancelPreOrderUseCase
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderListingUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class OrderListViewModel(
    private val loadActiveOrderUseCase: LoadActiveOrderUseCase,
    private val loadPastOrderUseCase: LoadPastOrderUseCase,
    private val loadOrderDetails: OrderDetailsUseCase,
    private val cancelOrderUseCase: CancelOrderUseCase,
    private val cancelPreOrderUseCase: CancelPreOrderUseCase,
    private val preOrderListingUseCase: LoadPreOrderListingUseCase
):BaseObserverViewModel() {


    private val mActiveOrders = MutableLiveData<DataWrapper<*>>()
    val activeOrders:LiveData<DataWrapper<*>>
        get() = mActiveOrders

    private val mPastOrders = MutableLiveData<DataWrapper<*>>()
    val pastOrders:LiveData<DataWrapper<*>>
        get() = mPastOrders

    private val mPreOrders = MutableLiveData<DataWrapper<*>>()
    val preOrders:LiveData<DataWrapper<*>>
        get() = mPreOrders

    private val mOrderDetails = MutableLiveData<DataWrapper<*>>()
    val orderDetails:LiveData<DataWrapper<*>>
        get() = mOrderDetails

    private val _orderCancelAction = MutableLiveData<DataWrapper<*>>()
    val orderCancelAction:LiveData<DataWrapper<*>>
        get() = _orderCancelAction

    private val _preOrderCancelAction = MutableLiveData<DataWrapper<*>>()
    val preOderCancelAction:LiveData<DataWrapper<*>>
        get() = _preOrderCancelAction

    fun loadActiveOrders() {
        loadActiveOrderUseCase.loadActiveOrders()
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                mActiveOrders.postValue(it)
            }.addNewDisposable()
    }

    /**
     * The page number and date strings are passed through unchanged. Results are stored with a
     * direct value assignment, which LiveData allows only on the main thread.
     */
    fun loadPreOrders( page:Int,startDate: String,endDate: String) {
        preOrderListingUseCase.loadActiveOrders(page,startDate,endDate)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                mPreOrders.value = (it)
            }.addNewDisposable()
    }

    fun loadPastOrders(request: PastOrderRequest) {
        loadPastOrderUseCase.loadPastOrders(request)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                mPastOrders.postValue(it)
            }.addNewDisposable()
    }


    fun loadOrderDetails(orderNo:String) {
        loadOrderDetails.loadOrderDetails(orderNo)
            .compose {ObserverUtil.setupIoChannel(it)}
            .subscribe { mOrderDetails.postValue(it) }
            .addNewDisposable()
    }

    fun cancelOrder(orderNo:Long) {
        cancelOrderUseCase.cancelOrder(orderNo)
            .compose {ObserverUtil.setupIoChannel(it)}
            .doOnComplete { _orderCancelAction.postValue(DataWrapper<Any>(false)) }
            .subscribe { _orderCancelAction.value =it }
            .addNewDisposable()
    }

    fun cancelPreOrder(orderNo: Long) {
        // This uses setupIoChannelForSingleEvent instead of setupIoChannel. Unlike cancelOrder, it
        // adds nothing on completion, so the last emitted result stays held in the LiveData.
        cancelPreOrderUseCase.cancelOrder(orderNo).compose {ObserverUtil.setupIoChannelForSingleEvent(it)}
            .subscribe { _preOrderCancelAction.value = it }
            .addNewDisposable()
    }
}
