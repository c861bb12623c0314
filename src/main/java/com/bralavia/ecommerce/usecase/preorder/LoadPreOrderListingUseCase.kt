/*
 * Fetches date-ranged pages of pre-orders and merges them into one list that the instance keeps
 * across calls, so callers load page 1 first and later pages on the same instance.
 */
package com.bralavia.ecommerce.usecase.preorder

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrder
import com.bralavia.ecommerce.model.PreOrderListVo
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PreOrderListingRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import io.reactivex.rxjava3.core.Observable

class LoadPreOrderListingUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, PreOrderListVo>() {

    /**
     * Keeps insertion order and is shared across calls; an order already held, as judged by
     * equals, is not added again.
     */
    private val cachedItems = mutableSetOf<PreOrder>()

    override fun transformResponse(res: BaseObjectResponse<*>): PreOrderListVo? = (res.data as MutableList<PreOrder>?)?.let {
        PreOrderListVo(it)
    }

    fun loadActiveOrders(page: Int, startDate: String, endDate: String): Observable<DataWrapper<PreOrderListVo>> {
        return apiService.getPreOrderListing(PreOrderListingRequest(page, startDate, endDate)).toObservable()
                .compose(this::defaultSetup)
                // Accumulates pages; the first page resets the cached items
                .scan { _, current ->
                    val items = current.data?.itemList
                    if (items != null) {
                        // Page 1 with 10 orders leaves 10, and page 2 with 5 more leaves 15; null
                        // data leaves the set unchanged.
                        if (page <= 1)
                            cachedItems.clear()
                        cachedItems.addAll(items)
                    }
                    // The flag is true only when this page's list is empty.
                    current.copy(data = PreOrderListVo(cachedItems.toList(), (current.data?.itemList?.isEmpty() == true)))
                }
    }

}
