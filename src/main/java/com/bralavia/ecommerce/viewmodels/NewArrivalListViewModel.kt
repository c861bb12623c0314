/*
 * Loads the new arrival list and adds items to the cart, exposing each result as its own read-only
 * LiveData. Both methods subscribe to a use case stream, register the subscription through
 * addNewDisposable and set value directly, the list through setupIoChannel and the cart add
 * through setupIoChannelForSingleEvent.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.network.request.NewArrivalListRequest
import com.bralavia.ecommerce.usecase.LoadNewArrivalListUseCase
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class NewArrivalListViewModel(
    private val loadNewArrivalListUseCase: LoadNewArrivalListUseCase,
    private val addToCartUseCase: AddToCartUseCase
) : BaseObserverViewModel() {

    private val _newArrivals = MutableLiveData<DataWrapper<*>>()
    val newArrivals: LiveData<DataWrapper<*>> = _newArrivals

    private val _shoppingCart = MutableLiveData<DataWrapper<*>>()
    val shoppingCartVO: LiveData<DataWrapper<*>> = _shoppingCart

    fun loadNewArrivalList(request: NewArrivalListRequest) {
        addNewDisposable(
            loadNewArrivalListUseCase.loadNewArrivalList(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // Setting value directly must happen on the main thread, so the transformer's
                    // emissions have to be delivered there.
                    _newArrivals.value = it
                })
    }

    /**
     * Each add-to-cart result replaces the previous one in shoppingCartVO, and an observer that
     * subscribes later still receives the last stored result.
     */
    fun addToCart(request: AddToCartRequest) {
        addNewDisposable(
            addToCartUseCase.addToCart(request)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    _shoppingCart.value = it
                })
    }
}
