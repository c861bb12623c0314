/*
 * Loads the list of redeemable products and resets every product's count before the list is handed
 * on. The API result becomes an Observable passed through defaultSetup. The transformResponse
 * overload then rebuilds the data object with a rewritten item list.
 */
package com.bralavia.ecommerce.usecase.redemption

import com.bralavia.ecommerce.model.RedeemProductListVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.RedeemProductVo
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadRedeemProductListUseCase constructor(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, RedeemProductListVo>() {

    /**
     * The cast throws ClassCastException if the response is not a BaseObjectResponse.
     */
    override fun transformResponse(response: BaseResponse): RedeemProductListVo? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    /**
     * The data object and each item are new instances made with copy, and all fields except count
     * keep their values. Null data or a null itemList gives null for that level. Example: items
     * with counts 0, 4 and 2 come out with counts 1, 1 and 1.
     */
    fun transformResponse(res: BaseObjectResponse<*>): RedeemProductListVo? {
        return (res.data as RedeemProductListVo?)?.copy(
            itemList = (res.data as RedeemProductListVo?)?.itemList?.map {
                // every product starts with a selected count of one
                it.copy(pointPerItemText = it.pointPerItemText, count = 1)
            }
        )
    }

    fun loadRedeemProductList(): Observable<DataWrapper<RedeemProductListVo>> {
        return apiService.getRedeemProductList().toObservable().compose { defaultSetup(it) }
    }
}
