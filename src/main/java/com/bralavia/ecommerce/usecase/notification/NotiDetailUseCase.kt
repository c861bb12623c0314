/*
 * Loads one notification's details for a NotiRequest and hands the stream through the base class's
 * defaultSetup, yielding an Observable of DataWrapper around a NotificationVO.
 */
package com.bralavia.ecommerce.usecase.notification

import com.bralavia.ecommerce.model.notification.NotificationVO
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.NotiRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class NotiDetailUseCase(val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, NotificationVO>()  {
    /**
     * The response data is itself the NotificationVO; null data returns null, and data of any
     * other type throws ClassCastException.
     */
    override fun transformResponse(res: BaseObjectResponse<*>):NotificationVO? {
        return res.data as NotificationVO?
    }

    fun loadNotiDetail(request: NotiRequest): Observable<DataWrapper<NotificationVO>> {
        return apiService.loadNotiDetail(request)
                .toObservable()
                .compose { defaultSetup(it) }

    }
}
