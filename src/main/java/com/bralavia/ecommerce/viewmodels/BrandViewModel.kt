/*
 * Loads brand lists, brand detail preloads and products by brand for the UI. Each load method gets
 * a stream from its use case and runs it through ObserverUtil.setupIoChannel. It registers the
 * subscription with the base class through addNewDisposable and writes every emission into its own
 * MutableLiveData. The three loads share no state, so they can be called in any order.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.BrandDetailPreloadRequest
import com.bralavia.ecommerce.network.request.BrandListRequest
import com.bralavia.ecommerce.network.request.ProductListByBrandRequest
import com.bralavia.ecommerce.usecase.brand.BrandDetailPreloadUseCase
import com.bralavia.ecommerce.usecase.brand.LoadBrandUseCase
import com.bralavia.ecommerce.usecase.brand.ProductListByBrandUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class BrandViewModel(private val mLoadBrandUseCase: LoadBrandUseCase
                     ,private val mBrandDetailPreloadUseCase: BrandDetailPreloadUseCase,
                     private val mProductListByBrandUseCase: ProductListByBrandUseCase) :BaseObserverViewModel(){

    /**
     * Each backing field stays private and is exposed as read-only LiveData, so only this view
     * model's subscriptions change what observers see; the star-projected DataWrapper leaves
     * observers to cast the payload themselves.
     */
    private val _brandList = MutableLiveData<DataWrapper<*>>()
    val brandList: LiveData<DataWrapper<*>> = _brandList

    private val _brandDetailPreload = MutableLiveData<DataWrapper<*>>()
    val brandDetailPreload: LiveData<DataWrapper<*>> = _brandDetailPreload

    private val _productListByBrand = MutableLiveData<DataWrapper<*>>()
    val productListByBrand: LiveData<DataWrapper<*>> = _productListByBrand

    fun loadBrandList(request: BrandListRequest){

        addNewDisposable(mLoadBrandUseCase.loadBrandList(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // LiveData only lets value be assigned on the main thread, so this subscriber
                    // must be called there after setupIoChannel. If two loads are in flight,
                    // whichever emission arrives last is what observers keep.
                    _brandList.value = it
                })
    }

    fun loadBrandDetailPreload(request: BrandDetailPreloadRequest){

        addNewDisposable(mBrandDetailPreloadUseCase.loadBrandDetailPreload(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _brandDetailPreload.value = it
                })
    }

    fun loadProductListByBrand(request: ProductListByBrandRequest){

        addNewDisposable(mProductListByBrandUseCase.getProductListByBrand(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _productListByBrand.value = it
                })
    }
}
