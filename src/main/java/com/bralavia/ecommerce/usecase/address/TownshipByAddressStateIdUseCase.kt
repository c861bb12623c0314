/*
 * Loads the townships that belong to one address state. The caller's state id is wrapped in a
 * request and sent, and the result is turned into an Observable and passed through defaultSetup.
 * The override then casts the reply, and the overload pulls out the township list as
 * AddressTownshipByStateIdVO items.
 */
package com.bralavia.ecommerce.usecase.address

import com.bralavia.ecommerce.model.AddressTownshipByStateIdVO
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.AddressTownshipByStateIdRequest
import com.bralavia.ecommerce.network.responses.AddressTownshipByStateIdListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class TownshipByAddressStateIdUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, List<AddressTownshipByStateIdVO>>(){

    override fun transformResponse(response: BaseResponse): List<AddressTownshipByStateIdVO> {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    /**
     * Each call builds a new request from the id, so loading state 12 sends
     * AddressTownshipByStateIdRequest(12).
     */
    fun loadTownshipByAddressStateId(addressStateId: Long): Observable<DataWrapper<List<AddressTownshipByStateIdVO>>> {
        return this.apiService
            .getAddressTownshipByStateList(AddressTownshipByStateIdRequest(addressStateId))
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<*>): List<AddressTownshipByStateIdVO> {
        // A missing data field or a null addressTownshipList makes the !! throw
        // NullPointerException, so an absent list fails instead of reaching the caller as null.
        val response = res.data as AddressTownshipByStateIdListResponse?
        return response?.addressTownshipList!!
    }

}
