/*
 * Submits a redemption for an item and returns the resulting redemption detail. Both ids go into a
 * RedeemProductRequest, and the result takes the same Observable and defaultSetup path as the
 * other use cases. The response data is read as a RedemptionDetailVo.
 */
package com.bralavia.ecommerce.usecase.redemption

import com.bralavia.ecommerce.model.RedemptionDetailVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.RedeemProductRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class RedeemProductUseCase constructor(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, RedemptionDetailVo>() {


    /**
     * The cast throws ClassCastException for any response that is not a BaseObjectResponse.
     */
    override fun transformResponse(response: BaseResponse): RedemptionDetailVo? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    /**
     * Null data gives null, while data of another type throws.
     */
    fun transformResponse(res: BaseObjectResponse<*>): RedemptionDetailVo? {
        return res.data as RedemptionDetailVo?
    }

    /**
     * redeemId is an Int and itemId a Long. Both are passed by name, so the two numeric ids cannot
     * be swapped by position.
     */
    fun redeemProduct(redeemId: Int, itemId: Long): Observable<DataWrapper<RedemptionDetailVo>> {

        return apiService.redeem(
            RedeemProductRequest(
                redeemId = redeemId, itemId = itemId
            )
        ).toObservable().compose { defaultSetup(it) }
    }
}
