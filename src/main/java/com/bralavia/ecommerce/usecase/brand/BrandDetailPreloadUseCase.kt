/*
 * Fetches the preload data for a brand detail screen from a request the caller builds. It hands
 * the call, as an Observable, to the base class's defaultSetup transformer, and unwraps the
 * payload from its envelope.
 */
package com.bralavia.ecommerce.usecase.brand

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.BrandDetailPreloadRequest
import com.bralavia.ecommerce.network.responses.BrandDetailPreloadResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class BrandDetailPreloadUseCase(private val apiService: APIService): BaseObservableUseCase<BaseObjectResponse<BrandDetailPreloadResponse>, BrandDetailPreloadResponse>() {

    fun loadBrandDetailPreload(request: BrandDetailPreloadRequest): Observable<DataWrapper<BrandDetailPreloadResponse>> {
        return apiService.getBrandDetailPreload(request).toObservable().compose {
            defaultSetup(it)
        }
    }

    /**
     * Unwraps data from the envelope. The cast to a non-null type throws if data is null or of
     * another type, so an empty body becomes an exception rather than a null payload.
     */
    override fun transformResponse(res: BaseObjectResponse<BrandDetailPreloadResponse>): BrandDetailPreloadResponse {
        return res.data as BrandDetailPreloadResponse
    }
}
