/*
 * Fetches the article list for a given ArticleListRequest and hands the whole ArticleListResponse
 * to the caller, with no field extracted. The request goes through the shared Observable and
 * defaultSetup path.
 */
package com.bralavia.ecommerce.usecase.article

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.ArticleListRequest
import com.bralavia.ecommerce.network.responses.ArticleListResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class ArticleListUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, ArticleListResponse>(){

    override fun transformResponse(response: BaseResponse): ArticleListResponse {
        // The cast throws ClassCastException if the reply is not an ArticleListResponse. The
        // overload returns the same object.
        return transformResponse(response as ArticleListResponse)
    }

    fun loadArticleList(request: ArticleListRequest): Observable<DataWrapper<ArticleListResponse>> {
        return this.apiService
            .getArticleList(request)
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: ArticleListResponse) : ArticleListResponse {
        return res
    }
}
