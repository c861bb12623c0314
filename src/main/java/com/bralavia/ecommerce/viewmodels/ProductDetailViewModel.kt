/*
 * Loads one product's detail, adds items to the cart and fetches order-preload data for an
 * immediate purchase, exposing each result as read-only LiveData of DataWrapper. Each public
 * method starts a use-case stream, passes it through an ObserverUtil transform and publishes every
 * emitted wrapper to its own MutableLiveData. The subscription is handed to addNewDisposable from
 * BaseObserverViewModel. The methods share no state, so they can be called in any order, and each
 * call adds another subscription.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.CartItem
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.order.LoadOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductDetailUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class ProductDetailViewModel(
    private val productDetailUseCase: LoadProductDetailUseCase,
    private val addToCartUseCase: AddToCartUseCase,
    private val orderPreloadDataUseCase: LoadOrderPreloadDataUseCase,) :
    BaseObserverViewModel() {


    /**
     * The underscored MutableLiveData fields are written only inside this class, and observers get
     * the matching read-only LiveData.
     */
    private val _productDetail = MutableLiveData<DataWrapper<*>>()
    val productDetail: LiveData<DataWrapper<*>> = _productDetail

    private val _shoppingCart = MutableLiveData<DataWrapper<*>>()
    val shoppingCartVO: LiveData<DataWrapper<*>> = _shoppingCart

    private val _shoppingCartBuyNow = MutableLiveData<DataWrapper<*>>()
    private val shoppingCartBuyNowVO: LiveData<DataWrapper<*>> = _shoppingCartBuyNow

    private val _orderPreloadData = MutableLiveData<DataWrapper<*>>()
    val orderPreloadData: LiveData<DataWrapper<*>> = _orderPreloadData

    fun loadProductDetail(
        productId: Long,
        itemCode: String,
    ) {
        // postValue is the LiveData call that may be made from any thread and hands the value to
        // the main thread, whereas addToCart and buyNow assign value directly.
        addNewDisposable(
            productDetailUseCase.loadProductDetail(productId, itemCode)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _productDetail.postValue(it) }
        )
    }

    fun addToCart(request: AddToCartRequest) {
        addNewDisposable(
            addToCartUseCase.addToCart(request)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe { _shoppingCart.value = it }
        )
    }

    /**
     * Only the cart item ids are sent, so items with ids 3 and 7 become the list [3, 7], and an
     * empty cart sends an empty list.
     */
    fun buyNow(cartItemList: List<CartItem>, addressId: Long){
        addNewDisposable(
            orderPreloadDataUseCase.loadOrderToConfirm(cartItemList.map { it.id }, addressId)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _orderPreloadData.value = it }
        )
    }
}
