/*
 * Loads the products of one brand from a request the caller builds. It follows the same path as
 * the other use cases: network call, then Observable, then defaultSetup.
 */
package com.bralavia.ecommerce.usecase.brand

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.ProductListByBrandRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectListResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class ProductListByBrandUseCase(private val apiService: APIService): BaseObservableUseCase<BaseObjectListResponse<*>, List<*>>() {

    fun getProductListByBrand(request: ProductListByBrandRequest): Observable<DataWrapper<List<*>>> {
        return apiService.getProductListByBrand(request).toObservable().compose {
            defaultSetup(it)
        }
    }


    /**
     * Passes data through untouched. Because of the star projection, element types are not checked
     * here, and callers must cast the items they read.
     */
    override fun transformResponse(res: BaseObjectListResponse<*>): List<*> {
        return res.data
    }
}
