/*
 * Loads a flash sale event by id and adds items to the cart. The event detail goes through
 * ObserverUtil.setupIoChannel, while the cart request uses setupIoChannelForSingleEvent. Results
 * land in two separate LiveData fields, which are assigned directly and so must be set on the main
 * thread.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.flashSale.LoadFlashSaleEventDetailUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class FlashSaleViewModel(private val loadFlashSaleEventDetailUseCase: LoadFlashSaleEventDetailUseCase,
                         private val addToCartUseCase: AddToCartUseCase):BaseObserverViewModel() {


    private val _flashSale = MutableLiveData<DataWrapper<*>>()
    val flashSale: LiveData<DataWrapper<*>> = _flashSale

    private val _shoppingCart = MutableLiveData<DataWrapper<*>>()
    /**
     * Exposed as shoppingCartVO, this carries each add-to-cart result.
     */
    val shoppingCartVO: LiveData<DataWrapper<*>> = _shoppingCart

    fun loadFlashSaleEventDetail(eventId: Long) {
        addNewDisposable(loadFlashSaleEventDetailUseCase.loadFlashSaleEventDetail(eventId)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _flashSale.value = it
                })
    }

    fun addToCart(request: AddToCartRequest) {
        addNewDisposable(addToCartUseCase.addToCart(request)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    _shoppingCart.value = it
                })
    }
}
