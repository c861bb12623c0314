/*
 * Backs a redemption history screen with two independent loads, for current and previous
 * redemptions, and a cancel action; each publishes DataWrapper results on its own LiveData.
 * Cancelling reads the last current list from _currentRedemptionList, so it only edits the shown
 * list after loadCurrentRedemptionList has emitted data. A cancel never touches the previous list.
 * Loads use setupIoChannel, while the cancel uses setupIoChannelForSingleEvent, and all results
 * are set with value, which LiveData accepts only on the main thread.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.CurrentRedemptionListVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.usecase.redemption.CancelRedemptionUseCase
import com.bralavia.ecommerce.usecase.redemption.LoadCurrentRedemptionListUseCase
import com.bralavia.ecommerce.usecase.redemption.LoadPreviousRedemptionListUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class RedemptionListViewModel constructor(
    private val loadCurrentRedemptionListUseCase: LoadCurrentRedemptionListUseCase,
    private val cancelRedemptionUseCase: CancelRedemptionUseCase,
    private val loadPreviousRedemptionListUseCase: LoadPreviousRedemptionListUseCase
) : BaseObserverViewModel() {

    private val _currentRedemptionList = MutableLiveData<DataWrapper<*>>()
    val currentRedemptionList: LiveData<DataWrapper<*>> = _currentRedemptionList

    private val _previousRedemptionList = MutableLiveData<DataWrapper<*>>()
    val previousRedemptionList: LiveData<DataWrapper<*>> = _previousRedemptionList

    private val _cancelRedemption = MutableLiveData<DataWrapper<*>>()
    val cancelRedemption: LiveData<DataWrapper<*>> = _cancelRedemption

    fun loadCurrentRedemptionList() {
        addNewDisposable(
            loadCurrentRedemptionListUseCase.loadCurrentRedemptionList()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _currentRedemptionList.value = it }
        )
    }

    fun loadPreviousRedemptionList() {
        addNewDisposable(
            loadPreviousRedemptionListUseCase.loadPreviousRedemptionList()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe { _previousRedemptionList.value = it }
        )
    }

    fun cancelRedemption(id: Long) {
        addNewDisposable(
            cancelRedemptionUseCase.cancelRedemption(id)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    // The raw cancel result is published whatever it holds. The list is edited
                    // only when data is exactly Boolean true.
                    _cancelRedemption.value = it
                    if(it.data == true) {
                        val currentList = _currentRedemptionList.value?.data?.let {
                            // The entries are copied into a new mutable list, so the removal does
                            // not touch the list inside the published value.
                            val currentList = it as CurrentRedemptionListVo
                            currentList.list?.toMutableList()
                        }
                        // A missing list gives -1, so nothing is removed. For example, cancelling
                        // id 5 from ids [3, 5, 8] removes index 1 and leaves [3, 8].
                        val index = currentList?.indexOfFirst { redemption ->  redemption.id == id } ?: -1
                        if(index > -1) currentList?.removeAt(index)
                        // A Vo whose list was null gets an empty list. If nothing was loaded, data
                        // is null.
                        val data =
                            _currentRedemptionList.value?.data?.let { it as CurrentRedemptionListVo }
                                ?.copy(list = currentList ?: emptyList())
                        _currentRedemptionList.value = _currentRedemptionList.value?.map(data)
                    }
                }
        )
    }
}
