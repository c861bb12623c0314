/*
 * Loads main categories, subcategories for a category id, and products for a main category id.
 * Each load feeds the stream from its use case through ObserverUtil.setupIoChannel and registers
 * it with addNewDisposable. It publishes every emission through postValue into a LiveData that
 * observers read. Loads are independent, and every call opens a new subscription rather than
 * replacing an earlier one.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.usecase.category.LoadMainCategoryUseCase
import com.bralavia.ecommerce.usecase.category.LoadSubCategoriesUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductByCategoryUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductByMainCategoryUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class CategoryViewModel(private val loadMainCategoryUseCase: LoadMainCategoryUseCase,
                        private val loadSubCategoriesUseCase: LoadSubCategoriesUseCase,
                        private val loadProductByCategoryUseCase: LoadProductByCategoryUseCase,
                        private val loadProductByMainCategoryUseCase: LoadProductByMainCategoryUseCase):BaseObserverViewModel() {

    //main categories
    private val _categories = MutableLiveData<DataWrapper<*>>()
    val categories: LiveData<DataWrapper<*>> = _categories

    //sub category
    private val _subCategories = MutableLiveData<DataWrapper<*>>()
    val subCategories: LiveData<DataWrapper<*>> = _subCategories

    private val _products = MutableLiveData<DataWrapper<*>>()
    private val products: LiveData<DataWrapper<*>> = _products

    private val _popularProducts = MutableLiveData<DataWrapper<*>>()
    val popularProducts: LiveData<DataWrapper<*>> = _popularProducts

    fun loadMainCategories() {
        // postValue hands the result to the main thread, so this subscriber may run on any thread.
        // If several results are posted before the main thread picks them up, observers receive
        // only the last one.
        addNewDisposable(loadMainCategoryUseCase.loadMainCategories()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _categories.postValue(it) })
    }

    /**
     * Each call subscribes separately for its id, so when ids change quickly, the result that
     * arrives last decides subCategories, whichever id it belongs to.
     */
    fun loadSubCategories(id: Long) {
        addNewDisposable(loadSubCategoriesUseCase.loadSubCategories(id)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _subCategories.postValue(it)
                })
    }

    /**
     * Products fetched by main category id are published as popularProducts.
     */
    fun loadProductByMainCategory(mainCategoryId: Long) {
        addNewDisposable(loadProductByMainCategoryUseCase.loadProductsByMainCategoryId(mainCategoryId)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _popularProducts.postValue(it)
                })
    }
}
