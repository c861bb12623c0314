/*
 * Fetches the user's favourite list from the API and reduces each reply to its favouriteList,
 * which the base class's defaultSetup wraps in a DataWrapper.
 */
package com.bralavia.ecommerce.usecase.product

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.EmptyRequest
import com.bralavia.ecommerce.network.responses.FavouriteListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadFavouriteListUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, List<*>?>() {

    /**
     * The list is untyped, and it is null whenever getData yields no FavouriteListResponse.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): List<*>? {
        return res.getData<FavouriteListResponse>()?.favouriteList
    }

    /**
     * The EmptyRequest is forwarded to getFavouriteList unchanged.
     */
    fun loadFavouriteProducts(request: EmptyRequest): Observable<DataWrapper<List<*>?>> {
        return apiService.getFavouriteList(request)
            .toObservable()
            .compose {
                defaultSetup(it)
            }
    }



}
