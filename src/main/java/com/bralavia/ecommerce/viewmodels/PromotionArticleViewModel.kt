/*
 * Backs a promotion screen: it loads the promotion list and one promotion's detail, adds products
 * to the cart, and toggles favourites, publishing each use case result as a DataWrapper through
 * read-only LiveData. Each call composes its use case stream with an ObserverUtil helper,
 * subscribes, writes the result into a private MutableLiveData and hands the subscription to the
 * base class via addNewDisposable. The detail load also fills promotionItemList, which the
 * favourite calls read back and patch, so a favourite toggle changes that list only after a detail
 * load has filled it.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.model.PromotionDetailItem
import com.bralavia.ecommerce.model.PromotionDetailObj
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.network.request.PromotionDetailRequest
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.product.AddToFavouriteUseCase
import com.bralavia.ecommerce.usecase.product.RemoveFavouriteUseCase
import com.bralavia.ecommerce.usecase.promotion.LoadPromotionArticleUseCase
import com.bralavia.ecommerce.usecase.promotion.LoadPromotionDetailUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class PromotionArticleViewModel(private val loadPromotionArticleUseCase: LoadPromotionArticleUseCase,
                                private val loadPromotionDetailUseCase: LoadPromotionDetailUseCase,
                                private val addToCartUseCase: AddToCartUseCase,
                                private val addToFavouriteUseCase: AddToFavouriteUseCase,
                                private val removeFavouriteUseCase : RemoveFavouriteUseCase
):BaseObserverViewModel() {

    private val _promotions = MutableLiveData<DataWrapper<*>>()
    val promotions : LiveData<DataWrapper<*>>
        get() = _promotions

    private val _promotionDetail = MutableLiveData<DataWrapper<*>>()
    val promotionDetail : LiveData<DataWrapper<*>>
        get() = _promotionDetail

    private val _shoppingCart = MutableLiveData<DataWrapper<*>>()
    val shoppingCartVO : LiveData<DataWrapper<*>>
        get() = _shoppingCart

    /**
     * Shared by addToFavourite and removeFavourite, so observers see whichever response was
     * assigned last.
     */
    private val _favStatus = MutableLiveData<DataWrapper<*>>()
    val favStatus : LiveData<DataWrapper<*>>
        get() = _favStatus

    /**
     * Holds the items apart from the detail wrapper so that favourite flags can change without a
     * reload. It is filled only by loadPromotionDetail and rewritten by the favourite calls.
     */
    private val _promotionItemList = MutableLiveData<List<PromotionDetailItem>>()
    val promotionItemList : LiveData<List<PromotionDetailItem>>
        get() = _promotionItemList

    fun loadPromotionList(){
        val disposable = loadPromotionArticleUseCase.loadPromotionArticleList()
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _promotions.postValue(it)
            }

        addNewDisposable(disposable)
    }

    fun loadPromotionDetail(request: PromotionDetailRequest){
        val disposable = loadPromotionDetailUseCase.loadPromotionDetail(request)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _promotionDetail.postValue(it)
                // The payload is cast to PromotionDetailObj?. A null payload or null items skips
                // the list update and leaves the previous list in place.
                val data = it.data as PromotionDetailObj?
                if(data != null){
                    data.items?.let {it1 -> _promotionItemList.postValue(it1) }
                }
            }

        addNewDisposable(disposable)
    }

    fun addToCart(request: AddToCartRequest){
        val disposable = addToCartUseCase.addToCart(request)
            .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe {
                _shoppingCart.value = it
            }

        addNewDisposable(disposable)
    }

    fun addToFavourite(productId : Long){
        val disposable = addToFavouriteUseCase.addToFavourite(productId)
            .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe {
                _favStatus.value = it

                (it.data as FavStatus?)?.let {
                    if(it.isLiked){
                        // Works on a mutable copy and then assigns it, so observers get a new list
                        // object. With three items where the second has this productId, index is 1
                        // and only that entry becomes favourite = 1. With no match, index is -1
                        // and the unchanged copy is still assigned.
                        val list = _promotionItemList.value?.toMutableList()
                        var index = list?.indexOfFirst { it.productId == productId }?:-1
                        if(index > -1 && list!=null){
                            list[index] = list.get(index).copy(favourite = 1)
                        }

                        // The list is null when no detail load has set it yet, and then nothing is
                        // assigned.
                        if(list != null){
                            _promotionItemList.value = list!!
                        }
                    }
                }
            }

        addNewDisposable(disposable)
    }

    fun removeFavourite(productId : Long){
        val disposable = removeFavouriteUseCase.removeFavourite(productId)
            .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe {
                _favStatus.value = it

                (it.data as FavStatus?)?.let {
                    // Mirrors addToFavourite: only isLiked false patches the list, setting
                    // favourite = 0 on the matching item.
                    if(!it.isLiked){
                        val list = _promotionItemList.value?.toMutableList()
                        var index = list?.indexOfFirst { it.productId == productId }?:-1
                        if(index > -1 && list!=null){
                            list[index] = list.get(index).copy(favourite = 0)
                        }

                        if(list != null){
                            _promotionItemList.value = list!!
                        }
                    }
                }
            }

        addNewDisposable(disposable)
    }
}
