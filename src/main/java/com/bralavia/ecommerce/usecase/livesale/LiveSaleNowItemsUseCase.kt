/*
 * Loads the current items of one live-sale event via getLiveSaleNowItems. As in the other
 * live-sale use cases, the id goes into a LiveSaleDetailRequest, and the call becomes an
 * Observable wrapped by defaultSetup. transformResponse then unwraps BaseObjectResponse.data as a
 * LiveSaleDetailResponse.
 */
package com.bralavia.ecommerce.usecase.livesale

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.LiveSaleDetailRequest
import com.bralavia.ecommerce.network.responses.LiveSaleDetailResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

class LiveSaleNowItemsUseCase(val apiService: APIService) : BaseObservableUseCase<BaseResponse, LiveSaleDetailResponse>() {
  override fun transformResponse(response: BaseResponse): LiveSaleDetailResponse {
    return transformResponse(response as BaseObjectResponse<*>)
  }

  fun transformResponse(res: BaseObjectResponse<*>): LiveSaleDetailResponse {
    return res.data as LiveSaleDetailResponse
  }

  fun getLiveSaleNowItems(eventId: Long) = apiService.getLiveSaleNowItems(LiveSaleDetailRequest(eventId)).toObservable().compose { defaultSetup(it) }
}
