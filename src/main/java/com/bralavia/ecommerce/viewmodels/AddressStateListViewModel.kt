/*
 * Loads the list of address states and, for a given state id, its townships. Each result is
 * exposed as read-only LiveData backed by a private mutable holder, and each response is posted.
 * The two streams are independent. The township call takes any state id and does not check that
 * the state list was loaded.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.network.response.AddressStateListResponse
import com.bralavia.ecommerce.network.response.AddressTownshipByStateIdResponse
import com.bralavia.ecommerce.usecase.address.AddressStateListUseCase
import com.bralavia.ecommerce.usecase.address.TownshipByAddressStateIdUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class AddressStateListViewModel(
    private val mAddressStateListUseCase: AddressStateListUseCase,
    private val mTownshipByAddressStateIdUseCase: TownshipByAddressStateIdUseCase
) : BaseObserverViewModel() {

    private val addressStateVO = MutableLiveData<AddressStateListResponse>()

    val addressStateList: LiveData<AddressStateListResponse> = addressStateVO

    private val _addressTownshipByStateIdVO = MutableLiveData<AddressTownshipByStateIdResponse>()

    val mAddressTownshipByStateIdVO: LiveData<AddressTownshipByStateIdResponse> =
        _addressTownshipByStateIdVO

    fun loadAddressStateList() {
        addNewDisposable(mAddressStateListUseCase.loadAddressStateList().compose { observables ->
            ObserverUtil.setupIoChannel(
                observables
            )
        }.subscribe { response -> addressStateVO.postValue(response) })
    }

    /**
     * Every call posts into the same holder, so with two calls in flight the one that finishes
     * last wins, whichever id it used.
     */
    fun loadAddressTownshipByAddressStateId(stateId: Long) {
        addNewDisposable(mTownshipByAddressStateIdUseCase.loadTownshipByAddressStateId(stateId)
            .compose { observables ->
                ObserverUtil.setupIoChannel(
                    observables
                )
            }
            .subscribe { response -> _addressTownshipByStateIdVO.postValue(response) })
    }
}
