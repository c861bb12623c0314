/*
 * Sends a phone-number check to the API service and returns the whole reply as
 * BaseObjectResponse<String>, with no field extracted. The call is converted to an Observable and
 * passed through defaultSetup.
 */
package com.bralavia.ecommerce.usecase.authentication

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.CheckValidPhoneNoRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class CheckValidPhoneNoUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseResponse, BaseObjectResponse<String>>() {

    override fun transformResponse(response: BaseResponse): BaseObjectResponse<String>? {
        // Generic types are erased at run time, so this cast checks only for BaseObjectResponse,
        // and data of a type other than String is not detected here. The override's return type is
        // nullable, but the overload never returns null.
        return transformResponse(response as BaseObjectResponse<String>)
    }

    fun checkValidPhoneNo(request: CheckValidPhoneNoRequest): Observable<DataWrapper<BaseObjectResponse<String>>> {
        return this.apiService
            .checkValidPhoneNo(request)
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<String>): BaseObjectResponse<String> {
        return res
    }
}
