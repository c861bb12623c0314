/*
 * Fetches a list of articles and a single article's detail for the request passed in, exposing
 * each as LiveData. Both calls compose the use-case stream with ObserverUtil.setupIoChannel,
 * register the subscription with addNewDisposable, and assign the response with value.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.network.request.ArticleDetailRequest
import com.bralavia.ecommerce.network.request.ArticleListRequest
import com.bralavia.ecommerce.network.response.ArticleDetailResponse
import com.bralavia.ecommerce.network.response.ArticleListResponse
import com.bralavia.ecommerce.usecase.article.ArticleDetailUseCase
import com.bralavia.ecommerce.usecase.article.ArticleListUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class ArticleViewModel(
    private val mArticleListUseCase: ArticleListUseCase,
    private val mArticleDetailUseCase: ArticleDetailUseCase
) : BaseObserverViewModel() {

    private val _mArticleListResponse = MutableLiveData<ArticleListResponse>()

    val mArticleListResponse: LiveData<ArticleListResponse> = _mArticleListResponse

    private val _mArticleDetailResponse = MutableLiveData<ArticleDetailResponse>()

    val mArticleDetailResponse: LiveData<ArticleDetailResponse> = _mArticleDetailResponse

    /**
     * Setting value, unlike the postValue used in AccountViewModel, throws if it is not called on
     * the main thread, so this relies on the composed stream emitting there.
     */
    fun loadArticleList(request: ArticleListRequest) {
        addNewDisposable(mArticleListUseCase.loadArticleList(request).compose { observables ->
            ObserverUtil.setupIoChannel(
                observables
            )
        }.subscribe { response -> _mArticleListResponse.value = response })
    }

    /**
     * A new detail response replaces the previous one, so observers see only the latest article
     * loaded.
     */
    fun loadArticleDetail(request: ArticleDetailRequest) {
        addNewDisposable(mArticleDetailUseCase.loadArticleDetail(request).compose { observables ->
            ObserverUtil.setupIoChannel(
                observables
            )
        }.subscribe { response -> _mArticleDetailResponse.value = response })
    }

}
