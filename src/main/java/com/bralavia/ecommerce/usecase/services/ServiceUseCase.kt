/*
 * Loads a list of services for a request the caller builds, following the same Observable and
 * defaultSetup path as the other use cases. Unlike them, the response is cast to
 * ServiceListResponse, whose data is already a ServiceListModel, so the data itself is not cast.
 */
package com.bralavia.ecommerce.usecase.services

import com.bralavia.ecommerce.model.ServiceListModel
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.ServiceListRequest
import com.bralavia.ecommerce.network.responses.ServiceListResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class ServiceUseCase constructor(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, ServiceListModel>() {
    /**
     * The cast throws ClassCastException if the response is not a ServiceListResponse.
     */
    override fun transformResponse(response: BaseResponse): ServiceListModel? {
        return transformResponse(response as ServiceListResponse)
    }

    /**
     * The data field is returned as is.
     */
    fun transformResponse(res: ServiceListResponse): ServiceListModel? {
        return res.data
    }

    /**
     * The request is forwarded to the API without changes.
     */
    fun loadServiceList(request: ServiceListRequest): Observable<DataWrapper<ServiceListModel>> {

        return apiService.loadServices(request).toObservable().compose { defaultSetup(it) }
    }


}
