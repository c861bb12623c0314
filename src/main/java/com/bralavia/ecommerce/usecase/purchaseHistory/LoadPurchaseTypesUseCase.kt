/*
 * Fetches the available payment types and narrows each response to its paymentTypeList, wrapped
 * through defaultSetup.
 */
package com.bralavia.ecommerce.usecase.purchaseHistory

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PaymentType
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.PurchaseTypeResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadPurchaseTypesUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseObjectResponse<PurchaseTypeResponse>, List<PaymentType>?>() {

    /**
     * Null when the response has no data, and the list itself is passed on without filtering.
     */
    override fun transformResponse(res: BaseObjectResponse<PurchaseTypeResponse>): List<PaymentType>? {
        return res.data?.paymentTypeList
    }

    /**
     * Each call requests the list anew, and nothing is cached here.
     */
    fun loadPurchaseTypes(): Observable<DataWrapper<List<PaymentType>?>> {
        return apiService.loadPurchaseType()
            .toObservable()
            .compose(this::defaultSetup)
    }
}
