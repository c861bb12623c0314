/*
 * Fetches the popup banner list and exposes it as a DataWrapper stream built by defaultSetup; the
 * data model is simply the response's data field.
 */
package com.bralavia.ecommerce.usecase

import com.bralavia.ecommerce.model.PopupBannerListDataModel
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.HomeRequest
import com.bralavia.ecommerce.network.responses.PopupBannerListResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import io.reactivex.rxjava3.core.Observable

class LoadBannerListUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, PopupBannerListDataModel>() {
    override fun transformResponse(response: BaseResponse): PopupBannerListDataModel? {
        // The base override narrows to the typed overload, and a response of any other type fails
        // the cast with ClassCastException.
        return transformResponse(response as PopupBannerListResponse)
    }

    fun transformResponse(res: PopupBannerListResponse): PopupBannerListDataModel? =
        res.data

    fun loadBannerListData(request: HomeRequest): Observable<DataWrapper<PopupBannerListDataModel>> {
        // The API result is converted to an Observable so compose can apply the shared loading,
        // success and failure wrapping.
        return apiService.getPopupBannerList(request).toObservable().compose(::defaultSetup)
    }
}
