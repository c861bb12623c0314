/*
 * Exposes three read-only streams of wrapped results for a lucky wheel screen: its detail, a spin
 * result and the spin history. Each load method asks its use case for a stream, applies
 * ObserverUtil.setupIoChannel, posts every emitted DataWrapper to the matching private
 * MutableLiveData and hands the subscription to the base class. The three loads share no state and
 * can be called in any order.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.LuckyWheelDetailRequest
import com.bralavia.ecommerce.network.request.LuckyWheelSpinRequest
import com.bralavia.ecommerce.usecase.luckywheel.LoadLuckyWheelDetailUseCase
import com.bralavia.ecommerce.usecase.luckywheel.LoadLuckyWheelHistoryUseCase
import com.bralavia.ecommerce.usecase.luckywheel.LoadLuckyWheelSpinUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class LuckyWheelsViewModel(
    private val loadLuckyWheelSpin: LoadLuckyWheelSpinUseCase,
    private val loadLuckyWheelDetail: LoadLuckyWheelDetailUseCase,
    private val loadLuckyWheelHistory: LoadLuckyWheelHistoryUseCase,
) : BaseObserverViewModel() {
    // detail model
    private val _luckyDetail = MutableLiveData<DataWrapper<*>>()
    /**
     * Read-only view of _luckyDetail; because the payload is star-projected, observers must check
     * or cast its type themselves.
     */
    val luckyDetail: LiveData<DataWrapper<*>> = _luckyDetail

    // spin model
    private val _luckySpin = MutableLiveData<DataWrapper<*>>()
    val luckySpin: LiveData<DataWrapper<*>> = _luckySpin

    // history model
    private val _luckyHistory = MutableLiveData<DataWrapper<*>>()
    val luckyHistory: LiveData<DataWrapper<*>> = _luckyHistory


    fun loadLuckyWheelDetail(request: LuckyWheelDetailRequest) {
        loadLuckyWheelDetail.loadLuckyWheelDetail(request)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                // postValue may be called from any thread, but if several results are posted
                // before the main thread handles them, observers see only the last one.
                _luckyDetail.postValue(it)
            }.addNewDisposable()
    }

    /**
     * Each call starts a new subscription, so repeated spins all run and each finished result is
     * posted to luckySpin.
     */
    fun loadLuckyWheelSpin(request: LuckyWheelSpinRequest) {
        loadLuckyWheelSpin.loadLuckyWheelSpin(request)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _luckySpin.postValue(it)
            }.addNewDisposable()
    }

    /**
     * Takes no request, so the history use case gets no parameters from this view model.
     */
    fun loadLuckyWheelHistory() {
        loadLuckyWheelHistory.loadLuckyWheelHistory()
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                _luckyHistory.postValue(it)
            }.addNewDisposable()
    }

}
