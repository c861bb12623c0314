/*
 * Loads a list of brands for a request the caller builds, and passes the call through the base
 * class's defaultSetup transformer.
 */
package com.bralavia.ecommerce.usecase.brand

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.BrandListRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectListResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadBrandUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectListResponse<*>, List<*>>() {

    fun loadBrandList(request: BrandListRequest): Observable<DataWrapper<List<*>>> {
        return apiService.getBrandList(request).toObservable().compose {
            defaultSetup(it)
        }
    }

    /**
     * Returns the list as it is. Its elements are star-projected, so callers must cast each item
     * themselves, and an empty list passes through unchanged.
     */
    override fun transformResponse(res: BaseObjectListResponse<*>): List<*> {
        return res.data
    }
}
