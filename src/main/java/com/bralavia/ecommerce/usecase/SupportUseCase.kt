/*
 * Fetches support data and wraps it as a DataWrapper stream through defaultSetup, exposing the
 * response's data field as SupportResponse.
 */
package com.bralavia.ecommerce.usecase

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.SupportResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import io.reactivex.rxjava3.core.Observable

class SupportUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, SupportResponse>() {
    override fun transformResponse(response: BaseResponse): SupportResponse? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun transformResponse(res: BaseObjectResponse<*>): SupportResponse? {
        // Nullable cast: null data yields null, while data of any other type throws
        // ClassCastException.
        return res.data as SupportResponse?
    }

    fun loadSupportAPI(): Observable<DataWrapper<SupportResponse>> {
        // The API result is converted to an Observable so the shared wrapping in defaultSetup can
        // be composed onto it.
        return apiService.getSupportAPIs()
            .toObservable()
            .compose(::defaultSetup)
    }
}
