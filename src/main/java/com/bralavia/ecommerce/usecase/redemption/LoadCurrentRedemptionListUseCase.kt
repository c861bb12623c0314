/*
 * Fetches the current redemption list from the API and emits it as DataWrapper values through the
 * base class's defaultSetup. No request arguments are needed. The transformResponse override
 * narrows the generic BaseResponse to BaseObjectResponse so that the overload below can read its
 * data.
 */
package com.bralavia.ecommerce.usecase.redemption

import com.bralavia.ecommerce.model.CurrentRedemptionListVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadCurrentRedemptionListUseCase constructor(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, CurrentRedemptionListVo>() {


    /**
     * Any BaseResponse that is not a BaseObjectResponse makes this cast throw ClassCastException.
     */
    override fun transformResponse(response: BaseResponse): CurrentRedemptionListVo? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    /**
     * The cast targets the nullable type, so null data gives null. Data of any other type throws
     * ClassCastException.
     */
    fun transformResponse(res: BaseObjectResponse<*>): CurrentRedemptionListVo? {
        return res.data as CurrentRedemptionListVo?
    }

    fun loadCurrentRedemptionList(): Observable<DataWrapper<CurrentRedemptionListVo>> {

        return apiService.getCurrentRedemptionList().toObservable().compose { defaultSetup(it) }
    }
}
