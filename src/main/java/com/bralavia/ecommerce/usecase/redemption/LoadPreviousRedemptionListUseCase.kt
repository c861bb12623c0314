/*
 * Fetches the previous redemption list with no arguments and runs the call through the same
 * Observable and defaultSetup path as the current-list use case. The override first casts the
 * response to BaseObjectResponse, and its overload then reads the data as a
 * PreviousRedemptionListVo.
 */
package com.bralavia.ecommerce.usecase.redemption

import com.bralavia.ecommerce.model.PreviousRedemptionListVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadPreviousRedemptionListUseCase constructor(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, PreviousRedemptionListVo>() {


    /**
     * The cast to BaseObjectResponse throws ClassCastException for other response types.
     */
    override fun transformResponse(response: BaseResponse): PreviousRedemptionListVo? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    /**
     * Null data yields null, while data of another type throws ClassCastException.
     */
    fun transformResponse(res: BaseObjectResponse<*>): PreviousRedemptionListVo? {
        return res.data as PreviousRedemptionListVo?
    }

    fun loadPreviousRedemptionList(): Observable<DataWrapper<PreviousRedemptionListVo>> {

        return apiService.getPreviousRedemptionList().toObservable().compose { defaultSetup(it) }
    }
}
