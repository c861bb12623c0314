/*
 * Loads a super-sale package, adds items to the cart and prepares an order for immediate checkout,
 * with each result landing in its own LiveData. Every call subscribes to a use case stream,
 * publishes each DataWrapper unchanged and hands the subscription to addNewDisposable. addToCart
 * goes through setupIoChannelForSingleEvent, while the other two use setupIoChannel.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.model.ProductVO
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.order.LoadOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.supersalepackage.SuperSalePackageUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class SuperSalePackageViewModel(private val loadSuperPackage: SuperSalePackageUseCase,
                                private val addToCartUseCase: AddToCartUseCase,
                                private val orderPreloadDataUseCase: LoadOrderPreloadDataUseCase)
    : BaseObserverViewModel() {

    private val _response = MutableLiveData<DataWrapper<*>>()
    val response: LiveData<DataWrapper<*>> = _response

    private val _shoppingCart = MutableLiveData<DataWrapper<*>>()
    val shoppingCartVO: LiveData<DataWrapper<*>> = _shoppingCart

    private val _orderPreloadData = MutableLiveData<DataWrapper<*>>()
    val orderPreloadData: LiveData<DataWrapper<*>> = _orderPreloadData

    fun loadSuperSale() {
        val disposable = loadSuperPackage.loadSuperSalePackage()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // postValue may be called from any thread, and if several values arrive before
                    // the main thread runs, observers see only the last one.
                    _response.postValue(it)
                }

        addNewDisposable(disposable)
    }

    fun addToCart(request: AddToCartRequest) {
        val disposable = addToCartUseCase.addToCart(request)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe { _shoppingCart.value = it }

        addNewDisposable(disposable)
    }

    fun buyNow(cartItemList: List<ProductVO>, promotionId: Long) {
        // Only product ids go to the use case, so products with ids 5 and 9 become the list [5,
        // 9], sent along with the given promotionId.
        val disposable = orderPreloadDataUseCase.loadOrderToConfirm(cartItemList.map { it.id }, promotionId)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _orderPreloadData.value = it }

        addNewDisposable(disposable)
    }
}
