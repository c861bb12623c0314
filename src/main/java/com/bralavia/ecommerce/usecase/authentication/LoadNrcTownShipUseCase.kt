/*
 * Loads a township list for a state code given as a Long, wrapped in NrcTownshipsRequest. The
 * result is typed List<*>, so the element type is not fixed here, and callers must cast the items
 * themselves.
 */
package com.bralavia.ecommerce.usecase.authentication

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.NrcTownshipsRequest
import com.bralavia.ecommerce.network.responses.NrcTownshipResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadNrcTownShipUseCase (private val apiService: APIService): BaseObservableUseCase<BaseResponse, List<*>>() {

    override fun transformResponse(response: BaseResponse): List<*>? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun loadTownships(stateCode: Long): Observable<DataWrapper<List<*>>> {
        return this.apiService
            .getNrcTownShips(NrcTownshipsRequest(stateCode))
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<*>): List<*>? {
        // A null data field or null townships yields null instead of throwing. The override passes
        // that null on as its nullable result.
        val data = res.data as NrcTownshipResponse?
        return data?.townships
    }

}
