/*
 * Loads most-popular items by category page by page and emits everything loaded so far. The API
 * result goes through defaultSetup. A scan step then adds each page's items to cachedItem, which
 * is shared by all calls on this instance, and emits the whole cache instead of the single page.
 */
package com.bralavia.ecommerce.usecase.mostpopularitem

import com.bralavia.ecommerce.model.MostPopularItemVO
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.GetItemsByMostPopularCategoryRequest
import com.bralavia.ecommerce.network.responses.MostPopularItemListVo
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

class MostPopularByCategoryUseCase(val apiService: APIService) : BaseObservableUseCase<BaseResponse, MostPopularItemListVo>() {
  val cachedItem = LinkedHashSet<MostPopularItemVO>()
  override fun transformResponse(response: BaseResponse): MostPopularItemListVo {
    return transformResponse(response as BaseObjectResponse<*>)
  }

  fun transformResponse(res: BaseObjectResponse<*>): MostPopularItemListVo {
    return res.data as MostPopularItemListVo
  }

  // Accumulates items over pages; a request for the first page resets the cache.
  fun loadGetItemsByMostPopularCategory(request: GetItemsByMostPopularCategoryRequest) = apiService
      .getItemsByMostPopularCategory(request)
      .toObservable()
      .compose { defaultSetup(it) }
      .scan { wrapper1, wrapper2 ->
        val vo1 = wrapper2.data as MostPopularItemListVo?
        if (vo1 != null) {
          val itemList = vo1.itemList
          if (itemList != null) {
            // Page 0 or 1 resets the cache. Because the set is insertion-ordered and skips
            // duplicates, a cache of [A, B] plus page 2 returning [B, C] becomes [A, B, C].
            if (request.pageNo <= 1) {
              cachedItem.clear()
            }
            cachedItem.addAll(itemList)
          }
        }
        val vo2 = wrapper2.data as MostPopularItemListVo?
        val data = wrapper2.data as MostPopularItemListVo?
        val list = data?.itemList
        // The third argument is true only when this page came back as an empty, non-null list: []
        // gives true, while a null itemList gives false.
        wrapper2.copy(data = MostPopularItemListVo(vo2?.mainCategoryId, cachedItem.toList(), list != null && list.isEmpty()))
      }
}
