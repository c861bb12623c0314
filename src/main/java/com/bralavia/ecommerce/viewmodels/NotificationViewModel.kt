/*
 * Loads the notification list and a single notification's detail, publishing each wrapped result
 * to its own LiveData. Both methods follow the same chain: call the use case, apply
 * ObserverUtil.setupIoChannel, post every emission with postValue and register the subscription
 * with the base class through addNewDisposable. The two loads are independent and can run in
 * either order.
 */
package com.bralavia.ecommerce.viewmodels

import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.network.request.NotiRequest
import com.bralavia.ecommerce.usecase.notification.LoadNotiListUseCase
import com.bralavia.ecommerce.usecase.notification.NotiDetailUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class NotificationViewModel(
    private val loadNotiListUseCase: LoadNotiListUseCase,
    private val loadNotiDetailUseCase: NotiDetailUseCase
) : BaseObserverViewModel() {
    private val _notifications = MutableLiveData<DataWrapper<*>>()
    val notifications: LiveData<DataWrapper<*>> = _notifications

    private val _notiDetail = MutableLiveData<DataWrapper<*>>()
    val notiDetail: LiveData<DataWrapper<*>> = _notiDetail

    fun loadNotificationList() {
        addNewDisposable(
            loadNotiListUseCase.loadNotiList()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _notifications.postValue(it)
                })
    }

    /**
     * Every call posts into the same notiDetail, so loading two details in quick succession leaves
     * whichever result arrives last.
     */
    fun loadNotiDetail(request: NotiRequest) {
        addNewDisposable(
            loadNotiDetailUseCase.loadNotiDetail(request)
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _notiDetail.postValue(it)
                })
    }
}
