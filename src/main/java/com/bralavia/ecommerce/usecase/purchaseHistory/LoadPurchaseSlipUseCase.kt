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
    /**
     * Key of the latest lookup. transformResponse files the next non-null slip under it.
     */
    private var lastKey: String? = null
    private val cached: MutableMap<String, PurchaseSlip?> = mutableMapOf()

    override fun transformResponse(res: BaseObjectResponse<PurchaseSlip>): PurchaseSlip? {
        return res.data.also { ps ->
            if (ps != null)
                // Null slips are never cached, so a later call for the same key retries the
                // network.
                lastKey?.let { cached[it] = ps }
        }
    }

    fun loadPurchaseSlip(invoiceNumber: String, invoiceDate: String): Observable<DataWrapper<PurchaseSlip?>> {
        // getCachedData must run first because it sets lastKey, the key the remote result is
        // cached under.
        return getCachedData(invoiceNumber, invoiceDate) ?: getRemoteData(invoiceNumber, invoiceDate)
    }

    fun getCachedData(slipNumber: String, slipDate: String): Observable<DataWrapper<PurchaseSlip?>>? {
        return "$slipNumber-$slipDate".let { key ->
            lastKey = key
            // On a hit, emits one SUCCESS wrapper at once and skips defaultSetup.
            cached[key]?.let { Observable.just(DataWrapper(false, it, Status.SUCCESS)) }
        }
    }

    fun getRemoteData(slipNumber: String, slipDate: String): Observable<DataWrapper<PurchaseSlip?>> {
        return apiService
            .getPurchaseSlip(
                PurchaseSlipRequest(invoiceNumber = slipNumber, invoiceDate = slipDate)
            )
            .toObservable()
            .compose(this::defaultSetup)
    }
}
