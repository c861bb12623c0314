/*
 * Backs a pre-order product page. loadProductDetail fetches one product into productDetail.
 * loadPreOrderPreLoad fetches the data needed to confirm a pre-order of that product, for the
 * chosen cart item ids, into preOrderPreload. The two loads are independent, can run in either
 * order, and each exposes only its latest response.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderProductDetailUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class PreOrderProductDetailViewModel(
        private val productDetailUseCase: LoadPreOrderProductDetailUseCase,
        private val addToCartUseCase: AddToCartUseCase,
        private val preOrderPreloadDataUseCase: LoadPreOrderPreloadDataUseCase
) : BaseObserverViewModel() {
    private val _productDetail = MutableLiveData<DataWrapper<*>>()
    val productDetail : LiveData<DataWrapper<*>> get() = _productDetail

    private val _preOrderPreload = MutableLiveData<DataWrapper<*>>()
    val preOrderPreload:LiveData<DataWrapper<*>> get() = _preOrderPreload

    fun loadProductDetail(productId :Long) {
        addNewDisposable(
            productDetailUseCase.loadProductDetail(productId)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // postValue delivers from any thread; quick repeated loads may merge into the
                    // last value.
                    _productDetail.postValue(it)
                }
        )
    }




    fun loadPreOrderPreLoad(productId:Long,cartItemIds:List<Long>){
        addNewDisposable(
            preOrderPreloadDataUseCase.loadOrderToConfirm(productId,cartItemIds)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    // Goes out through the single-event channel. setValue here needs the
                    // subscriber on the main thread.
                    _preOrderPreload.value = (it)
                }
        )
    }


}
