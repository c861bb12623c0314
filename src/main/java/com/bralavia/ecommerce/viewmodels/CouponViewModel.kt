/*
 * Fetches the coupon list and applies a chosen coupon, with one use case each. Both methods pass
 * their stream through ObserverUtil.setupIoChannel and register it with addNewDisposable. Each
 * writes its emissions to a separate LiveData, so list results and selection results never
 * overwrite each other.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.CouponListRequest
import com.bralavia.ecommerce.network.request.CouponSelectRequest
import com.bralavia.ecommerce.usecase.coupon.CouponListUseCase
import com.bralavia.ecommerce.usecase.coupon.CouponSelectUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class CouponViewModel(private val mCouponListUseCase: CouponListUseCase, private val mCouponSelectUseCase: CouponSelectUseCase) :BaseObserverViewModel(){

    private val _mCouponListResponse = MutableLiveData<DataWrapper<*>>()
    val mCouponListResponse: LiveData<DataWrapper<*>> = _mCouponListResponse

    private val _mSelectCouponResponse = MutableLiveData<DataWrapper<*>>()
    val mSelectCouponResponse: LiveData<DataWrapper<*>> = _mSelectCouponResponse

    fun loadCouponList(request: CouponListRequest){

        addNewDisposable(mCouponListUseCase.loadCouponList(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // Assigning value directly requires this callback to run on the main thread.
                    // Each emission replaces the previous list response.
                    _mCouponListResponse.value = it
                })

    }

    fun selectCoupon(request: CouponSelectRequest){

        addNewDisposable(mCouponSelectUseCase.selectCoupon(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    // Every call to selectCoupon adds another subscription, and the latest
                    // emission from any of them is what mSelectCouponResponse holds.
                    _mSelectCouponResponse.value = it
                })
    }
}
