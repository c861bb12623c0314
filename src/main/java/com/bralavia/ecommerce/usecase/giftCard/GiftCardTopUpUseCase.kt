/*
 * Tops up a gift card by sending the scan code, amount and otpNo in a single GiftCardTopUpRequest,
 * and emits the resulting GiftCardTopUpResponse as a DataWrapper after defaultSetup. The response
 * is narrowed to BaseObjectResponse and then its data to the top-up type.
 */
package com.bralavia.ecommerce.usecase.giftCard

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.GiftCardTopUpRequest
import com.bralavia.ecommerce.network.responses.GiftCardTopUpResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class GiftCardTopUpUseCase(
    private val apiService: APIService,
) : BaseObservableUseCase<BaseResponse, GiftCardTopUpResponse>() {

    /**
     * ClassCastException if the response is not a BaseObjectResponse.
     */
    override fun transformResponse(res: BaseResponse): GiftCardTopUpResponse? {
        return transformResponse(res as BaseObjectResponse<*>)
    }

    /**
     * Null data gives null; data of any other type throws ClassCastException.
     */
    fun transformResponse(res: BaseObjectResponse<*>): GiftCardTopUpResponse? {
        return res.data as GiftCardTopUpResponse?
    }

    /**
     * The arguments are passed to GiftCardTopUpRequest positionally in this order, and amount is
     * not range-checked here.
     */
    fun getGiftCardTopUp(scanCode: String, amount: Int, otpNo: String): Observable<DataWrapper<GiftCardTopUpResponse>> =
        apiService.getGiftCardTopUp(GiftCardTopUpRequest(scanCode, amount, otpNo))
            .toObservable().compose(this::defaultSetup)
}
