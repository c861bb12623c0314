/*
 * Fetches home screen data and exposes it as a DataWrapper stream through defaultSetup, taking the
 * model straight from the response's data field.
 */
package com.bralavia.ecommerce.usecase

import com.bralavia.ecommerce.model.HomeDataModel
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.HomeRequest
import com.bralavia.ecommerce.network.responses.HomeResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import io.reactivex.rxjava3.core.Observable

class LoadHomeUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, HomeDataModel>() {
    override fun transformResponse(response: BaseResponse): HomeDataModel? {
        // Narrows the base response to HomeResponse, and another response type fails the cast with
        // ClassCastException.
        return transformResponse(response as HomeResponse)
    }

    fun transformResponse(res: HomeResponse): HomeDataModel?
            = res.data

    fun loadHomeData(request: HomeRequest): Observable<DataWrapper<HomeDataModel>> {
        // The sequence is loading first, then success or failure, all produced by defaultSetup.
        return apiService.getHomeData(request)
            .toObservable()
            .compose(::defaultSetup)
    }
}
