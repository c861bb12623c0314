/*
 * Backs the main screen with five independent request paths: home data, the shopping cart list,
 * removing a cart item, updating the cart and the service list. Each method calls its use case,
 * applies an ObserverUtil transformer, registers the subscription with addNewDisposable and
 * publishes every emitted DataWrapper to its own LiveData. Only updateShoppingCart uses
 * setupIoChannelForSingleEvent and assigns value directly; the others use setupIoChannel and
 * postValue.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.HomeRequest
import com.bralavia.ecommerce.network.request.RemoveFromCartRequest
import com.bralavia.ecommerce.network.request.ServiceListRequest
import com.bralavia.ecommerce.network.request.UpdateCartRequest
import com.bralavia.ecommerce.usecase.LoadHomeUseCase
import com.bralavia.ecommerce.usecase.cart.LoadCartListUseCase
import com.bralavia.ecommerce.usecase.cart.RemoveFromCartUseCase
import com.bralavia.ecommerce.usecase.cart.UpdateCartUserCase
import com.bralavia.ecommerce.usecase.services.ServiceUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class MainViewModel(
    private val loadHomeDataUseCase: LoadHomeUseCase,
    private val loadCartListUseCase: LoadCartListUseCase,
    private val removeFromCartUseCase: RemoveFromCartUseCase,
    private val updateCartUserCase: UpdateCartUserCase,
    private val serviceUseCase: ServiceUseCase
) : BaseObserverViewModel() {
    private val _home = MutableLiveData<DataWrapper<*>>()
    val homeData: LiveData<DataWrapper<*>> = _home

    private val _cartList = MutableLiveData<DataWrapper<*>>()
    val carListData: LiveData<DataWrapper<*>> = _cartList

    private val _removeFromCart = MutableLiveData<DataWrapper<*>>()
    val removeFromCartData: LiveData<DataWrapper<*>> = _removeFromCart

    private val _updateShoppingCart = MutableLiveData<DataWrapper<*>>()
    val updateShoppingCartData: LiveData<DataWrapper<*>> = _updateShoppingCart

    private val _serviceList = MutableLiveData<DataWrapper<*>>()
    val serviceList: LiveData<DataWrapper<*>> = _serviceList

    fun loadHomeData(request: HomeRequest) {
        // Passing the whole chain to addNewDisposable registers the same subscription that the
        // trailing .addNewDisposable() form registers in LuckyWheelsViewModel.
        addNewDisposable(
            loadHomeDataUseCase.loadHomeData(request).compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _home.postValue(it)
                })
    }

    fun loadShoppingCartList() {
        addNewDisposable(
            loadCartListUseCase.loadShoppingCartList()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _cartList.postValue(it)
                })
    }

    /**
     * The removal result goes only to removeFromCartData; the cart list is not reloaded here, so
     * callers must call loadShoppingCartList themselves if they need the updated list.
     */
    fun removeFromCart(request: RemoveFromCartRequest) {
        addNewDisposable(
            removeFromCartUseCase.removeFromCart(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _removeFromCart.postValue(it)
                })
    }

    /**
     * Assigning value synchronously must happen on the main thread, so emissions from
     * setupIoChannelForSingleEvent have to arrive there; unlike postValue, each assignment reaches
     * active observers instead of being merged with a later one.
     */
    fun updateShoppingCart(request: UpdateCartRequest) {
        addNewDisposable(
            updateCartUserCase.updateCart(request)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    _updateShoppingCart.value = it
                })
    }

    fun loadServices(request: ServiceListRequest) {
        addNewDisposable(
            serviceUseCase.loadServiceList(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // Each new service list replaces the previous value, so a late observer still
                    // receives the most recent list.
                    _serviceList.postValue(it)
                })
    }
}
