/*
 * Loads the items of one live-sale event through the getLiveSaleItems API call. It reuses
 * LiveSaleDetailRequest for the event id and LiveSaleDetailResponse as the result type. The
 * transform path is therefore the same as for event details: cast the response to
 * BaseObjectResponse, then cast its data.
 */
package com.bralavia.ecommerce.usecase.livesale

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.LiveSaleDetailRequest
import com.bralavia.ecommerce.network.responses.LiveSaleDetailResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

class LiveSaleItemsUseCase(val apiService: APIService) : BaseObservableUseCase<BaseResponse, LiveSaleDetailResponse>() {
  override fun transformResponse(response: BaseResponse): LiveSaleDetailResponse {
    return transformResponse(response as BaseObjectResponse<*>)
  }

  fun transformResponse(res: BaseObjectResponse<*>): LiveSaleDetailResponse {
    return res.data as LiveSaleDetailResponse
  }

  fun getLiveSaleItems(eventId: Long) = apiService.getLiveSaleItems(LiveSaleDetailRequest(eventId)).toObservable().compose { defaultSetup(it) }
}
