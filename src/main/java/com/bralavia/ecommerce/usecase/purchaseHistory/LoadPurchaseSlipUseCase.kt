/*
 * Loads a purchase slip by invoice number and date, answering from an in-memory map before calling
 * the API. A remote response with data is stored under the key number-date, and the map lives as
 * long as the instance with no removal here.
 */
package com.bralavia.ecommerce.usecase.purchaseHistory

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PurchaseSlip
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.network.request.PurchaseSlipRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadPurchaseSlipUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseObjectResponse<PurchaseSlip>, PurchaseSlip?>() {
    private val cached: MutableMap<String, PurchaseSlip?> = mutableMapOf()

    override fun transformResponse(res: BaseObjectResponse<PurchaseSlip>): PurchaseSlip? {
        return res.data
    }

    fun loadPurchaseSlip(invoiceNumber: String, invoiceDate: String): Observable<DataWrapper<PurchaseSlip?>> {
        return getCachedData(invoiceNumber, invoiceDate) ?: getRemoteData(invoiceNumber, invoiceDate)
    }

    /**
     * Returns null on a miss so loadPurchaseSlip falls back to getRemoteData, while a hit emits
     * one already-successful DataWrapper without a request.
     */
    fun getCachedData(slipNumber: String, slipDate: String): Observable<DataWrapper<PurchaseSlip?>>? {
        return "$slipNumber-$slipDate".let { key ->
            cached[key]?.let { Observable.just(DataWrapper(false, it, Status.SUCCESS)) }
        }
    }

    /**
     * The store runs in doOnNext on the raw response, before defaultSetup, and skips responses
     * whose data is null, so those are fetched again next time.
     */
    fun getRemoteData(slipNumber: String, slipDate: String): Observable<DataWrapper<PurchaseSlip?>> {
        return apiService
            .getPurchaseSlip(
                PurchaseSlipRequest(invoiceNumber = slipNumber, invoiceDate = slipDate)
            )
            .toObservable()
            .doOnNext { res ->
                res.data?.let { cached["$slipNumber-$slipDate"] = it }
            }
            .compose(this::defaultSetup)
    }
}
