/*
 * Fetches one flash sale event by id and, while unwrapping the response, marks each of its items
 * with whether the event has started. The override casts to BaseObjectResponse. The overload
 * builds copies of the FlashSale and its items instead of changing them in place.
 */
package com.bralavia.ecommerce.usecase.flashSale

import com.bralavia.ecommerce.model.FlashSale
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.FlashSaleItem
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.FlashSaleDetailRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadFlashSaleEventDetailUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseResponse, FlashSale>() {

    override fun transformResponse(res: BaseResponse): FlashSale? =
        transformResponse(res as BaseObjectResponse<*>)

    /**
     * Null data gives null and skips the copying entirely.
     */
    fun transformResponse(res: BaseObjectResponse<*>): FlashSale? =
        (res.data as FlashSale?)?.let {
            // Computed once per response, so every item carries the same value. For example, if
            // the sale reports that it has started, every item in the copied list gets
            // hasEventStarted set to true.
            val hasEventStarted = it.hasEventStarted()
            val newFlashSaleItems = it.flashSaleItemList.map { flashSaleItem ->
                flashSaleItem.copy(hasEventStarted = hasEventStarted)
            }
            it.copy(flashSaleItemList = newFlashSaleItems as ArrayList<FlashSaleItem>)
        }

    fun loadFlashSaleEventDetail(eventId: Long): Observable<DataWrapper<FlashSale>> =
        apiService.getFlashSaleEventDetail(FlashSaleDetailRequest(eventId))
            .toObservable()
            .compose(this::defaultSetup)
}
