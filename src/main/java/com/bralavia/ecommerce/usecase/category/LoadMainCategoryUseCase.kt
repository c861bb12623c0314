/*
 * Fetches the main category list from the API service and emits it as an Observable of
 * DataWrapper, with the base class's defaultSetup applied through compose. The override narrows
 * the generic BaseResponse to MainCategoriesResponse and lifts out the nested mainCategories list.
 */
package com.bralavia.ecommerce.usecase.category

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.MainCategoryRequest
import com.bralavia.ecommerce.network.responses.MainCategoriesResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadMainCategoryUseCase(private val apiService: APIService) :
        BaseObservableUseCase<BaseResponse, List<MainCategory>>() {


    /**
     * The cast requires the response to be a MainCategoriesResponse; any other BaseResponse
     * subtype throws ClassCastException here.
     */
    override fun transformResponse(res: BaseResponse): List<MainCategory>? =
            transformResponse(res as MainCategoriesResponse)


    /**
     * Yields null when either data or its mainCategories list is null.
     */
    fun transformResponse(res: MainCategoriesResponse) = res.data?.mainCategories


    fun loadMainCategories(): Observable<DataWrapper<List<MainCategory>>> =
            apiService.getMainCategories(MainCategoryRequest())
                    .toObservable()
                    .compose(this::defaultSetup)

}
