/*
 * Fetches the promotion article list and reduces each response to its promoItemList, wrapped in
 * DataWrapper through defaultSetup.
 */
package com.bralavia.ecommerce.usecase.promotion

import com.bralavia.ecommerce.model.Article
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.PromotionListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadPromotionArticleUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseObjectResponse<PromotionListResponse>, List<Article>?>() {

    /**
     * Null when the response has no data, while an empty list from the server stays an empty list,
     * so callers can tell the two apart.
     */
    override fun transformResponse(res: BaseObjectResponse<PromotionListResponse>): List<Article>? {
        return res.data?.promoItemList
    }

    fun loadPromotionArticleList(): Observable<DataWrapper<List<Article>?>> {
        return apiService.getPromotionList()
            .toObservable()
            .compose(this::defaultSetup)
    }
}
