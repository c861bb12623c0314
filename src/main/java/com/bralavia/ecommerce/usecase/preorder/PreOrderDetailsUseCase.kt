/*
 * Loads the full details of one pre-order by id and casts the response payload to
 * PreOrderDetailVO, yielding null when the payload is null.
 */
package com.bralavia.ecommerce.usecase.preorder

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrderDetailVO
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PreOrderDetailRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import io.reactivex.rxjava3.core.Observable

class PreOrderDetailsUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, PreOrderDetailVO>() {

    /**
     * Returns the same PreOrderDetailVO type that MakePreOrderUseCase emits after confirming an
     * order.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): PreOrderDetailVO? = res.data as PreOrderDetailVO?

    fun loadOrderDetails(id: Long): Observable<DataWrapper<PreOrderDetailVO>> {
        return apiService.getPreOrderDetail(PreOrderDetailRequest(id)).toObservable()
                .compose(this::defaultSetup)
    }

}
