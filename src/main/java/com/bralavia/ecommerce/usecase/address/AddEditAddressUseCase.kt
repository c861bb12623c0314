/*
 * Sends add-address or edit-address requests through the API service and reduces each reply to a
 * single Long id. Both request methods turn the service result into an Observable and pass it
 * through the inherited defaultSetup, so they share one pipeline and differ only in the endpoint
 * called. The transformResponse override casts the generic reply and hands it to the overload that
 * reads the id.
 */
package com.bralavia.ecommerce.usecase.address

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.AddAddressRequest
import com.bralavia.ecommerce.network.request.EditAddressRequest
import com.bralavia.ecommerce.network.responses.AddEditAddressResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class AddEditAddressUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, Long>() {

    /**
     * The cast to BaseObjectResponse throws ClassCastException for any other BaseResponse subtype.
     */
    override fun transformResponse(response: BaseResponse): Long {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun addAddress(request: AddAddressRequest): Observable<DataWrapper<Long>> {
        return this.apiService
            .addAddress(request)
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun editAddress(request: EditAddressRequest): Observable<DataWrapper<Long>> {
        return this.apiService
            .editAddress(request)
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<*>): Long {
        // A null data field passes this nullable cast, but the !! on the next line then throws
        // NullPointerException, so a reply without data or without an id fails rather than
        // yielding a value.
        val response = res.data as AddEditAddressResponse?
        return response?.id!!
    }

}
