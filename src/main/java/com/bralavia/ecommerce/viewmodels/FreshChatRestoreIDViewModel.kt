/*
 * Sends a chat restore id through its use case using ObserverUtil.setupIoChannelForSingleEvent. It
 * keeps each emitted result in a private field instead of publishing it through LiveData.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.usecase.freshchatApi.FreshChatRestoreIdUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class FreshChatRestoreIDViewModel(private val freshChatRestoreIdUseCase: FreshChatRestoreIdUseCase):
        BaseObserverViewModel() {

    private val _freshChatRestoreId: DataWrapper<Any> = DataWrapper()
    /**
     * Starts as an empty DataWrapper and is replaced by each result that setRestoreId receives.
     */
    private var freshChatRestoreId: DataWrapper<*> = _freshChatRestoreId

    fun setRestoreId(restoreId: String) {
        addNewDisposable(freshChatRestoreIdUseCase.setRestoreID(restoreId)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe { freshChatRestoreId = it })
    }
}
