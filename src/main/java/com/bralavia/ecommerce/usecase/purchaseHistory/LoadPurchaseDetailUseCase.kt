/*
 * Fetches the detail of one purchase, identified by invoice number and date, and unwraps the
 * response's data object through defaultSetup.
 */
package com.bralavia.ecommerce.usecase.purchaseHistory

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PurchaseDetail
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PurchaseDetailRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadPurchaseDetailUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseObjectResponse<PurchaseDetail>, PurchaseDetail?>() {

    /**
     * Null when the response has no data object.
     */
    override fun transformResponse(res: BaseObjectResponse<PurchaseDetail>): PurchaseDetail? {
        return res.data
    }

    /**
     * Both strings go into PurchaseDetailRequest as given, with no format check here, and every
     * call hits the API.
     */
    fun loadPurchaseDetail(invoiceNumber: String, invoiceDate: String): Observable<DataWrapper<PurchaseDetail?>> {
        return apiService.getPurchaseDetail(
            PurchaseDetailRequest(
                invoiceNumber = invoiceNumber,
                invoiceDate = invoiceDate
            )
        )
            .toObservable()
            .compose(this::defaultSetup)
    }
}
