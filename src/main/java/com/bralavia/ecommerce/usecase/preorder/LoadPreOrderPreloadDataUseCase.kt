/*
 * Loads the data for confirming a pre-order from a voucher id and the chosen cart item ids, and
 * maps the response data straight to a PreOrderPreloadVO.
 */
package com.bralavia.ecommerce.usecase.preorder

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrderPreloadVO
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PreOrderPreloadRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import io.reactivex.rxjava3.core.Observable

class LoadPreOrderPreloadDataUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, PreOrderPreloadVO>() {

    /**
     * Unchecked cast of the response payload; a null payload yields null instead of a value.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): PreOrderPreloadVO? = res.data as PreOrderPreloadVO?

    fun loadOrderToConfirm(voucherId: Long, cartItemIds: List<Long?>): Observable<DataWrapper<PreOrderPreloadVO>> {
        return apiService.getPreOrderPreload(PreOrderPreloadRequest(voucherId, cartItemIds)).toObservable()
                .compose(this::defaultSetup)
    }

}
