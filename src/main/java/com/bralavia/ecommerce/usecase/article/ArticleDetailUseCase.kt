/*
 * Fetches one article's details and returns the articleDetail object taken from
 * ArticleDetailResponse. The transformResponse override casts straight to ArticleDetailResponse
 * rather than to BaseObjectResponse, so the reply must be that class or a subclass of it.
 */
package com.bralavia.ecommerce.usecase.article

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.ArticleDetailRequest
import com.bralavia.ecommerce.network.responses.ArticleDetailResponse
import com.bralavia.ecommerce.network.responses.ArticleDetailResponseObject
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class ArticleDetailUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, ArticleDetailResponseObject>(){

    override fun transformResponse(response: BaseResponse): ArticleDetailResponseObject {
        // Any other BaseResponse subtype throws ClassCastException at this cast.
        return transformResponse(response as ArticleDetailResponse)
    }

    fun loadArticleDetail(request: ArticleDetailRequest): Observable<DataWrapper<ArticleDetailResponseObject>> {
        return this.apiService
            .getArticleDetail(request)
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: ArticleDetailResponse) : ArticleDetailResponseObject {
        return res.articleDetail
    }
}
