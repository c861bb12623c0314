/*
 * Fetches the data needed before registration, using a PreLoadRegRequest built with no arguments.
 * The reply's data field is cast directly to PreLoadedData after the usual Observable and
 * defaultSetup path.
 */
package com.bralavia.ecommerce.usecase.authentication

import com.bralavia.ecommerce.model.PreLoadedData
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PreLoadRegRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class PreLoadDataForRegisterUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, PreLoadedData>() {

    override fun transformResponse(response: BaseResponse): PreLoadedData? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun preLoadData(): Observable<DataWrapper<PreLoadedData>> {
        return this.apiService
            .getDataForReg(PreLoadRegRequest())
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<*>): PreLoadedData? {
        // Null data stays null through this nullable cast. Data of another type throws
        // ClassCastException.
        return res.data as PreLoadedData?
    }
}
