/*
 * Loads the detail of one redeemed item by its id. The id goes into a RedeemedItemDetailRequest,
 * and the call result becomes an Observable run through the base class's defaultSetup. The
 * transformResponse override casts the response to BaseObjectResponse, and its data to
 * RedemptionDetailVo.
 */
package com.bralavia.ecommerce.usecase.redemption

import com.bralavia.ecommerce.model.RedemptionDetailVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.RedeemedItemDetailRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadRedemptionDetailUseCase constructor(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, RedemptionDetailVo>() {


    /**
     * A response that is not a BaseObjectResponse makes this cast throw ClassCastException.
     */
    override fun transformResponse(response: BaseResponse): RedemptionDetailVo? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    /**
     * Null data passes through as null, while data of another type throws.
     */
    fun transformResponse(res: BaseObjectResponse<*>): RedemptionDetailVo? {
        return res.data as RedemptionDetailVo?
    }

    /**
     * The id is not checked here, so zero or a negative id reaches the server as is.
     */
    fun loadRedeemedItemDetail(itemId: Long): Observable<DataWrapper<RedemptionDetailVo>> {

        return apiService.getRedemptionDetail(
            RedeemedItemDetailRequest(
                itemId
            )
        ).toObservable().compose { defaultSetup(it) }
    }
}
