/*
 * Fetches one promotion's detail for the given request and hands back the response's data object
 * unchanged, wrapped through defaultSetup.
 */
package com.bralavia.ecommerce.usecase.promotion

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PromotionDetailObj
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PromotionDetailRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadPromotionDetailUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseObjectResponse<PromotionDetailObj>, PromotionDetailObj?>() {

    /**
     * Returns the payload as is, and null means the response had no data object.
     */
    override fun transformResponse(res: BaseObjectResponse<PromotionDetailObj>): PromotionDetailObj? {
        return res.data
    }

    /**
     * The caller builds the PromotionDetailRequest, and each call performs a new API request with
     * no caching.
     */
    fun loadPromotionDetail(request: PromotionDetailRequest): Observable<DataWrapper<PromotionDetailObj?>> {
        return apiService.getPromotionDetail(request)
            .toObservable()
            .compose(this::defaultSetup)
    }
}
