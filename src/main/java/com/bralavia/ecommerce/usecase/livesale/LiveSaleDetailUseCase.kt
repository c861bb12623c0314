/*
 * Loads the details of one live-sale event. getLiveSaleDetail wraps the event id in a
 * LiveSaleDetailRequest, turns the API call into an Observable and runs it through the inherited
 * defaultSetup. transformResponse downcasts the generic BaseResponse to BaseObjectResponse and
 * returns its data cast to LiveSaleDetailResponse.
 */
package com.bralavia.ecommerce.usecase.livesale

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.LiveSaleDetailRequest
import com.bralavia.ecommerce.network.responses.LiveSaleDetailResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

class LiveSaleDetailUseCase(val apiService: APIService) : BaseObservableUseCase<BaseResponse, LiveSaleDetailResponse>() {
  override fun transformResponse(response: BaseResponse): LiveSaleDetailResponse {
    return transformResponse(response as BaseObjectResponse<*>)
  }

  fun transformResponse(res: BaseObjectResponse<*>): LiveSaleDetailResponse {
    return res.data as LiveSaleDetailResponse
  }

  fun getLiveSaleDetail(eventId: Long) = apiService.getLiveSaleDetail(LiveSaleDetailRequest(eventId)).toObservable().compose { defaultSetup(it) }
}
