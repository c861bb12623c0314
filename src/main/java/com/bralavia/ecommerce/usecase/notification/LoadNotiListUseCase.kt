/*
 * Fetches the notification list from the API, routes the call through the base class's
 * defaultSetup and exposes it as an Observable of DataWrapper.
 */
package com.bralavia.ecommerce.usecase.notification

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.NotificationListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadNotiListUseCase(val apiService: APIService):BaseObservableUseCase<BaseObjectResponse<*>, List<*>>() {
    /**
     * Null data gives null instead of a list; data of any other type fails the cast with
     * ClassCastException.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): List<*>? {
        return (res.data as NotificationListResponse?)?.announcementList
    }
    fun loadNotiList(): Observable<DataWrapper<List<*>>> {
        return apiService.getNotiList()
            .toObservable()
            .compose { defaultSetup(it) }
    }

}
