/*
 * Sends a new count for a redeem item and returns the RedeemPoint carried in the response. The id
 * and count are wrapped in an UpdateRedeemItemCountRequest. The call result becomes an Observable
 * run through defaultSetup, and transformResponse casts first the response and then its data.
 */
package com.bralavia.ecommerce.usecase.redemption

import com.bralavia.ecommerce.model.RedeemPoint
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.UpdateRedeemItemCountRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class UpdateRedeemItemCountUseCase constructor(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, RedeemPoint>() {


    /**
     * The cast throws ClassCastException when the response is not a BaseObjectResponse.
     */
    override fun transformResponse(response: BaseResponse): RedeemPoint? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    /**
     * Null data yields null, while data of another type throws.
     */
    fun transformResponse(res: BaseObjectResponse<*>): RedeemPoint? {
        return res.data as RedeemPoint?
    }

    /**
     * The id and count are passed by position in that order. The count is not range-checked here,
     * so zero or negative values reach the server unchanged.
     */
    fun updateRedeemCount(id: Long, count: Int): Observable<DataWrapper<RedeemPoint>> {

        return apiService.updateRedeemItemCount(
            UpdateRedeemItemCountRequest(
                id, count
            )
        ).toObservable().compose { defaultSetup(it) }
    }
}
