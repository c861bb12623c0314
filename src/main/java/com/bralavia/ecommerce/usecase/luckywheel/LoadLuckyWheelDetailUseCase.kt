/*
 * Loads lucky-wheel details for a caller-built LuckyWheelDetailRequest, turning the call into an
 * Observable wrapped by the inherited defaultSetup. Unlike the BaseObjectResponse use cases,
 * transformResponse casts the response straight to LuckyWheelDetailResponse. Its data field is
 * already typed as LuckyWheelDetailResponseObject, so no second cast is needed.
 */
package com.bralavia.ecommerce.usecase.luckywheel

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.LuckyWheelDetailRequest
import com.bralavia.ecommerce.network.responses.LuckyWheelDetailResponse
import com.bralavia.ecommerce.network.responses.LuckyWheelDetailResponseObject
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

class LoadLuckyWheelDetailUseCase(val apiService: APIService) : BaseObservableUseCase<BaseResponse, LuckyWheelDetailResponseObject>() {
  override fun transformResponse(response: BaseResponse): LuckyWheelDetailResponseObject {
    return transformResponse(response as LuckyWheelDetailResponse)
  }

  fun transformResponse(res: LuckyWheelDetailResponse): LuckyWheelDetailResponseObject {
    return res.data
  }

  fun loadLuckyWheelDetail(request: LuckyWheelDetailRequest) = apiService.getLuckyWheelDetail(request).toObservable().compose { defaultSetup(it) }
}
