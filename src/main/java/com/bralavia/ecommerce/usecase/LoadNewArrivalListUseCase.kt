/*
 * Loads paged new-arrival lists and accumulates pages. Each API result is wrapped by defaultSetup,
 * and a scan step then merges each page's items into cachedItems. Every emission after the first
 * carries the whole accumulated list, the request's mainCategoryId, and a lastPage flag. Page
 * numbers of 1 or below start the accumulation over.
 */
package com.bralavia.ecommerce.usecase

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.NewArrivalListVO
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.NewArrivalListRequest
import com.bralavia.ecommerce.network.responses.NewArrivalListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import io.reactivex.rxjava3.core.Observable

class LoadNewArrivalListUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, NewArrivalListResponse>() {
    /**
     * Being a set, this drops any item equal to one already cached. It lives as long as this use
     * case instance and spans every call on it.
     */
    private val cachedItems = mutableSetOf<NewArrivalListVO>()
    override fun transformResponse(response: BaseResponse): NewArrivalListResponse? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun transformResponse(res: BaseObjectResponse<*>): NewArrivalListResponse? {
        // Nullable cast: null data passes through as null, while data of another type throws
        // ClassCastException.
        return res.data as NewArrivalListResponse?
    }

    fun loadNewArrivalList(request: NewArrivalListRequest): Observable<DataWrapper<NewArrivalListResponse>> {
        return apiService.loadNewArrivalList(request)
            .toObservable()
            .compose(::defaultSetup)
            .scan { a: DataWrapper<NewArrivalListResponse>, b: DataWrapper<NewArrivalListResponse> ->
                val data = b.data
                data?.let { newArrivalDataModel ->
                    data.itemList?.let { list ->
                        if (request.pageNo <= 1) {
                            cachedItems.clear()
                        }
                        cachedItems.addAll(list)
                    }
                }
                // Even a failure wrapper with null data is rebuilt holding the cached items, with
                // lastPage false. Example: page 2 returning zero items gives lastPage true and
                // keeps page 1's items.
                b.copy(
                    data = NewArrivalListResponse(
                        categoryId = request.mainCategoryId,
                        itemList = cachedItems.toList(),
                        lastPage = (data?.itemList?.isEmpty() ?: false)
                    )
                )
            }
    }
}
