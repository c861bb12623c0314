/*
 * Fetches popular products for a main category id from the API and reduces the reply to its
 * productList, which the base class's defaultSetup then wraps.
 */
package com.bralavia.ecommerce.usecase.product

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.PopularProductByCategoryIdRequest
import com.bralavia.ecommerce.network.responses.PopularProductByCategoryIdResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadProductByMainCategoryUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, List<*>?>() {

    /**
     * Null is returned when getData yields no PopularProductByCategoryIdResponse; otherwise the
     * list is passed on untyped.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): List<*>? {
        return res.getData<PopularProductByCategoryIdResponse>()?.productList

    }

    /**
     * Only the main category id goes into the request.
     */
    fun loadProductsByMainCategoryId(mainCategoryId: Long): Observable<DataWrapper<List<*>?>> {
        return apiService.getPopularProductByCategoryId(PopularProductByCategoryIdRequest(mainCategoryId))
            .toObservable()
            .compose {
                defaultSetup(it)
            }
    }



}
