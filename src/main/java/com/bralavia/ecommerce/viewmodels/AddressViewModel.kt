/*
 * Loads, adds, edits and deletes the user's addresses. Each operation publishes its response
 * through its own LiveData, so a screen can tell which action finished. Every stream goes through
 * ObserverUtil.setupIoChannelForSingleEvent and is handed to addNewDisposable. Unlike the other
 * view models here, these results are assigned with value rather than postValue. LiveData allows
 * that only on the main thread, so these subscriptions depend on the composed stream emitting
 * there.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.network.request.AddAddressRequest
import com.bralavia.ecommerce.network.request.DeleteAddressRequest
import com.bralavia.ecommerce.network.request.EditAddressRequest
import com.bralavia.ecommerce.network.response.AddAddressResponse
import com.bralavia.ecommerce.network.response.BaseResponse
import com.bralavia.ecommerce.network.response.MyAddressListResponse
import com.bralavia.ecommerce.usecase.address.AddEditAddressUseCase
import com.bralavia.ecommerce.usecase.address.DeleteAddressUseCase
import com.bralavia.ecommerce.usecase.address.LoadMyAddressUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class AddressViewModel(
    private val loadMyAddressUseCase: LoadMyAddressUseCase,
    private val addEditAddressUseCase: AddEditAddressUseCase,
    private val deleteAddressUseCase: DeleteAddressUseCase
) : BaseObserverViewModel() {

    private val _myAddressList = MutableLiveData<MyAddressListResponse>()
    val myAddressList: LiveData<MyAddressListResponse> = _myAddressList

    /**
     * Add and edit share the AddAddressResponse type but use separate holders, so an observer of
     * one is not triggered by the other.
     */
    private val _addAddress = MutableLiveData<AddAddressResponse>()
    val addAddress: LiveData<AddAddressResponse> = _addAddress

    private val _editAddress = MutableLiveData<AddAddressResponse>()
    val editAddress: LiveData<AddAddressResponse> = _editAddress

    private val _deleteAddress = MutableLiveData<BaseResponse>()
    val deleteAddress: LiveData<BaseResponse> = _deleteAddress

    fun loadMyAddress() {
        addNewDisposable(loadMyAddressUseCase.loadMyAddress().compose { observables ->
            ObserverUtil.setupIoChannelForSingleEvent(
                observables
            )
        }.subscribe { response -> _myAddressList.value = response })
    }

    fun addAddress(request: AddAddressRequest) {
        addNewDisposable(addEditAddressUseCase.addAddress(request)
            .compose { observables -> ObserverUtil.setupIoChannelForSingleEvent(observables) }
            .subscribe { response -> _addAddress.value = response })
    }

    fun editAddress(request: EditAddressRequest) {
        addNewDisposable(addEditAddressUseCase.editAddress(request)
            .compose { observables -> ObserverUtil.setupIoChannelForSingleEvent(observables) }
            .subscribe { response -> _editAddress.value = response })
    }

    /**
     * A delete result does not reload myAddressList; callers that need the updated list must call
     * loadMyAddress again.
     */
    fun deleteAddress(request: DeleteAddressRequest) {
        addNewDisposable(deleteAddressUseCase.deleteAddress(request)
            .compose { observables -> ObserverUtil.setupIoChannelForSingleEvent(observables) }
            .subscribe { response -> _deleteAddress.value = response })
    }

}
