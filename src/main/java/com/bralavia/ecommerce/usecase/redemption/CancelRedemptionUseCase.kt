/*
 * Asks the server to cancel one redemption and reports whether the server accepted it. The id is
 * wrapped in a CancelRedemptionRequest, and the API result is turned into an Observable. That
 * stream passes through the base class's defaultSetup, which yields DataWrapper values of Boolean.
 */
package com.bralavia.ecommerce.usecase.redemption

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.CancelRedemptionRequest
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class CancelRedemptionUseCase constructor(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, Boolean>() {


    /**
     * The mapped value is only the server's success flag, so no payload is read from the response.
     */
    override fun transformResponse(res: BaseResponse): Boolean? {
        return res.isResponseSuccess()
    }

    fun cancelRedemption(redemptionId: Long): Observable<DataWrapper<Boolean>> {

        return apiService.cancelRedemption(
            CancelRedemptionRequest(
                redemptionId
            )
        ).toObservable().compose { defaultSetup(it) }
    }
}
