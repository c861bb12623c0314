/*
 * Looks up gift card details for a scanned code and emits a
 * DataWrapper<GiftCardScanDetailResponse> after defaultSetup. The code is wrapped in a
 * GiftCardDetailScanRequest, and the response is narrowed through BaseObjectResponse to the detail
 * type.
 */
package com.bralavia.ecommerce.usecase.giftCard

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.GiftCardDetailScanRequest
import com.bralavia.ecommerce.network.responses.GiftCardScanDetailResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class GiftCardScanUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseResponse, GiftCardScanDetailResponse>() {
    /**
     * ClassCastException if the response is not a BaseObjectResponse.
     */
    override fun transformResponse(res: BaseResponse): GiftCardScanDetailResponse? {
        return transformResponse(res as BaseObjectResponse<*>)
    }

    /**
     * Returns null when data is null, so the wrapper carries no detail.
     */
    fun transformResponse(res: BaseObjectResponse<*>): GiftCardScanDetailResponse? {
        return res.data as GiftCardScanDetailResponse?
    }

    /**
     * The scan code is sent as given; nothing here checks whether it is empty.
     */
    fun getGiftCardScanDetail(scanCode: String): Observable<DataWrapper<GiftCardScanDetailResponse>> =
        apiService.getGiftCardScanDetail(GiftCardDetailScanRequest(scanCode))
            .toObservable().compose(this::defaultSetup)
}
