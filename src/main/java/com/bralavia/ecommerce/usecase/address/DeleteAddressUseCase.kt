/*
 * Deletes an address through the API service and returns the BaseResponse unchanged inside
 * DataWrapper, with no value extracted from it.
 */
package com.bralavia.ecommerce.usecase.address

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.DeleteAddressRequest
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class DeleteAddressUseCase (private val apiService: APIService) : BaseObservableUseCase<BaseResponse, BaseResponse>() {

    /**
     * There is no cast here, so any BaseResponse subtype is accepted and passed on.
     */
    override fun transformResponse(res: BaseResponse): BaseResponse {
        return res
    }

    fun deleteAddress(request: DeleteAddressRequest): Observable<DataWrapper<BaseResponse>> {
        return this.apiService
            .deleteAddress(request)
            .toObservable()
            .compose { this.defaultSetup(it) }
    }
}
