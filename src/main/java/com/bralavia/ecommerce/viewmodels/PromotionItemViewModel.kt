/*
 * Pages through one promotion's items and adds single products to the cart, exposing each use case
 * result through LiveData. A private page counter drives paging: loadPromotionItems(promotionId)
 * advances it and refreshPromotionItems resets it, and both delegate to the two-argument overload
 * that makes the request.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.promotion.LoadPromotionItemsUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class PromotionItemViewModel(private val loadPromotionItemsUseCase: LoadPromotionItemsUseCase,
                             private val addToCartUseCase: AddToCartUseCase):
    BaseObserverViewModel(){

    /**
     * Zero means nothing has been requested yet, so the first loadPromotionItems(id) asks for page
     * 1, then 2, 3 and so on.
     */
    private var pageNo = 0

    private val mPromotionItems = MutableLiveData<DataWrapper<*>>()
    val promotionItems : LiveData<DataWrapper<*>>
        get() = mPromotionItems

    private val _shoppingCart = MutableLiveData<DataWrapper<*>>()
    val shoppingCartVO : LiveData<DataWrapper<*>>
        get() = _shoppingCart

    fun loadPromotionItems(promotionId:Long){
        pageNo = pageNo+1
        loadPromotionItems(promotionId, pageNo)
    }

    fun refreshPromotionItems(promotionId: Long){
        // After a refresh to page 1, the next loadPromotionItems(id) asks for page 2.
        pageNo = 1
        loadPromotionItems(promotionId, pageNo)
    }

    /**
     * Uses the given page as it is and leaves the counter unchanged. Each response replaces
     * promotionItems rather than appending to it.
     */
    fun loadPromotionItems(promotionId: Long, pageNo:Int) {
        val disposable = loadPromotionItemsUseCase.loadPromotionItems(promotionId, pageNo)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                mPromotionItems.value = it
            }

        addNewDisposable(disposable)
    }

    /**
     * customQty defaults to 1, so a plain addToCart(id) requests one unit.
     */
    fun addToCart(productId : Long, customQty:Int = 1){
        val addToCartRequest = AddToCartRequest(productId = productId, quantity = customQty)
        val disposable = addToCartUseCase.addToCart(addToCartRequest)
            .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe {
                _shoppingCart.value = it
            }

        addNewDisposable(disposable)
    }
}
