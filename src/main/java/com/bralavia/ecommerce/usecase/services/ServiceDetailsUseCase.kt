/*
 * Loads the details of a service from a request the caller builds. The request goes to the API
 * unchanged, and the result passes through the base class's defaultSetup as DataWrapper values.
 * The transformResponse override casts the response to BaseObjectResponse before its data is read
 * as a ServiceDetailsVO.
 */
package com.bralavia.ecommerce.usecase.services

import com.bralavia.ecommerce.model.ServiceDetailsVO
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.ServiceDetailsRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class ServiceDetailsUseCase constructor(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, ServiceDetailsVO>() {

    /**
     * The cast throws ClassCastException for any other BaseResponse subtype.
     */
    override fun transformResponse(response: BaseResponse): ServiceDetailsVO? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun loadServiceDetails(request: ServiceDetailsRequest): Observable<DataWrapper<ServiceDetailsVO>> {

        return apiService.loadServiceDetails(request).toObservable().compose { defaultSetup(it) }
    }

    /**
     * Null data becomes null, while data of another type throws.
     */
    fun transformResponse(res: BaseObjectResponse<*>): ServiceDetailsVO? {
        return res.data as ServiceDetailsVO?
    }
}
