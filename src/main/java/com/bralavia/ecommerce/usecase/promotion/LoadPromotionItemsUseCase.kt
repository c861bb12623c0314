/*
 * Loads promotion items for a category page by page and merges the pages into one growing list
 * held in cachedItems across calls. Items from different categories accumulate together unless a
 * page of 1 or lower is requested, which starts over. Each emitted PromotionItemListVO carries the
 * whole list so far plus an end-of-list flag.
 */
package com.bralavia.ecommerce.usecase.promotion

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PromotionItemListVO
import com.bralavia.ecommerce.model.PromotionItemObj
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.GetPromotionItemListByCatIdRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadPromotionItemsUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseObjectResponse<PromotionItemListVO>, PromotionItemListVO?>() {
    /**
     * Insertion-ordered set, so an item repeated on a later page is kept once, at its first
     * position.
     */
    private val cachedItems = mutableSetOf<PromotionItemObj>()

    override fun transformResponse(res: BaseObjectResponse<PromotionItemListVO>): PromotionItemListVO? {
        return res.data
    }

    fun loadPromotionItems(categoryId: Long, page: Int): Observable<DataWrapper<PromotionItemListVO?>> {
        return apiService
            .getPromotionItemListByCatId(
                GetPromotionItemListByCatIdRequest(
                    categoryId = categoryId, currentPage = page
                )
            )
            .toObservable()
            .compose(this::defaultSetup)
            // Accumulates loaded pages; the first page starts a new list.
            .scan { oldDw, w ->
                w.data?.let {
                    // Without a seed, RxJava's scan emits the first item as is and runs this block
                    // only for later items; a page of 0 or 1 drops earlier items.
                    if (page <= 1)
                        cachedItems.clear()

                    cachedItems.addAll(it.itemList)
                }

                // Example: page 1 gives A,B and page 2 gives B,C, so the list becomes A,B,C;
                // endOfList is true only when a page returns an empty itemList.
                w.copy(
                    data = PromotionItemListVO(
                        mainCategoryId = w.data?.mainCategoryId ?: oldDw.data?.mainCategoryId
                        ?: categoryId,
                        itemList = cachedItems.toMutableList(),
                        endOfList = w.data?.itemList?.isEmpty() == true
                    )
                )
            }
    }
}
