/*
 * Confirms a pre-order built from TempPreOrderData and emits the resulting PreOrderDetailVO;
 * getRequest fills in missing fields before the request is sent.
 */
package com.bralavia.ecommerce.usecase.preorder

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrderDetailVO
import com.bralavia.ecommerce.model.TempPreOrderData
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PreOrderConfirmRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import io.reactivex.rxjava3.core.Observable

class MakePreOrderUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, PreOrderDetailVO>() {

    override fun transformResponse(res: BaseObjectResponse<*>): PreOrderDetailVO? = res.data as PreOrderDetailVO?

    fun makeOrder(tempData: TempPreOrderData): Observable<DataWrapper<PreOrderDetailVO>> {
        return apiService.confirmPreOrder(getRequest(tempData)).toObservable()
                .compose(this::defaultSetup)
    }

    /**
     * Missing name, phone and remark become empty strings and a missing cartId becomes -1. A data
     * object with only quantity 2 gives a request of (-1, 2, "", "", ""); quantity is passed
     * unchanged.
     */
    private fun getRequest(data: TempPreOrderData): PreOrderConfirmRequest {
        val name = data.name ?: ""
        val phone = data.phone ?: ""
        val cartId = data.cartId ?: -1L
        val quantity = data.quantity
        val remark = data.remark ?: ""
        return PreOrderConfirmRequest(cartId, quantity, name, phone, remark)
    }

}
