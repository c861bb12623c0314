/*
 * Fetches search suggestions from the API, needing no request body, and reduces the reply to its
 * searchSuggestion list, which the base class's defaultSetup then wraps.
 */
package com.bralavia.ecommerce.usecase.product

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.SearchPreloadListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class PreloadBySearchUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, List<*>?>() {

    /**
     * The list is untyped and is null when getData yields no SearchPreloadListResponse.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): List<*>? {
        return res.getData<SearchPreloadListResponse>()?.searchSuggestion
    }

    fun loadPreloadBySearch(): Observable<DataWrapper<List<*>?>> {
        return apiService.searchPreload()
            .toObservable()
            .compose {
                defaultSetup(it)
            }
    }



}
