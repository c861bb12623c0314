/*
 * Loads a township list for a state id wrapped in TownshipRequest, and returns it as a List<*> of
 * unspecified element type. The service call goes through the same Observable and defaultSetup
 * path as the other use cases.
 */
package com.bralavia.ecommerce.usecase.authentication

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.TownshipRequest
import com.bralavia.ecommerce.network.responses.TownshipsResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadTownshipUseCase (private val apiService: APIService): BaseObservableUseCase<BaseResponse, List<*>>() {

    override fun transformResponse(response: BaseResponse): List<*>? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun loadTownships(stateId: Long): Observable<DataWrapper<List<*>>> {
        return this.apiService
            .getTownships(TownshipRequest(stateId))
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<*>): List<*>? {
        // A null data field or null townships gives a null result, with no exception. Data of any
        // other type throws ClassCastException.
        val data = res.data as TownshipsResponse?
        return data?.townships
    }

}
