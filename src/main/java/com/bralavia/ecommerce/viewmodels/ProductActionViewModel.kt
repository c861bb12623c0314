/*
 * Marks or unmarks a product as favourite, and sends both outcomes to one favStatus stream.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.usecase.product.AddToFavouriteUseCase
import com.bralavia.ecommerce.usecase.product.RemoveFavouriteUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class ProductActionViewModel(
        private val addToFavouriteUseCase: AddToFavouriteUseCase,
        private val removeFavouriteUseCase: RemoveFavouriteUseCase
) : BaseObserverViewModel() {
    /**
     * Add and remove share this stream, so an observer cannot tell from the stream alone which
     * action produced a value. The latest completion overwrites earlier ones.
     */
    private val _favStatus = MutableLiveData<DataWrapper<*>>()
    val favStatus:LiveData<DataWrapper<*>> get() = _favStatus

    fun addToFavourite(productId: Long){
        addNewDisposable(
            addToFavouriteUseCase.addToFavourite(productId)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    _favStatus.value = it
                }
        )
    }

    /**
     * Mirrors addToFavourite through the same channel and stream, even when the calls are for
     * different products.
     */
    fun removeFavourite(productId: Long){
        addNewDisposable(
            removeFavouriteUseCase.removeFavourite(productId)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    _favStatus.value = it
                }
        )
    }

}
