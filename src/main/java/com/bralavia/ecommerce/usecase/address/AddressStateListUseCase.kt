/*
 * Fetches the list of address states and unwraps it from the generic reply. loadAddressStateList
 * wraps the service call in an Observable and applies defaultSetup. The transformResponse override
 * casts to BaseObjectResponse and delegates to the overload that extracts the list.
 */
package com.bralavia.ecommerce.usecase.address

import com.bralavia.ecommerce.model.AddressStateVO
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.AddressStateListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class AddressStateListUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, List<AddressStateVO>>() {

    override fun transformResponse(response: BaseResponse): List<AddressStateVO> {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun loadAddressStateList(): Observable<DataWrapper<List<AddressStateVO>>> {
        return this.apiService
            .getAddressStateList()
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<*>): List<AddressStateVO> {
        // A missing data field or a null addressStateList makes the !! throw NullPointerException,
        // while an empty list is returned as it is.
        val response = res.data as AddressStateListResponse?
        return response?.addressStateList!!
    }

}
