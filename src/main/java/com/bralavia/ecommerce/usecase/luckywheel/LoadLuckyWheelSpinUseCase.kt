/*
 * Sends a lucky-wheel spin for the given LuckyWheelSpinRequest and yields the result as a
 * LuckyWheelItemVO. transformResponse casts the response to LuckyWheelSpinResponse and returns its
 * already-typed data. The call itself becomes an Observable wrapped by the inherited defaultSetup.
 */
package com.bralavia.ecommerce.usecase.luckywheel

import com.bralavia.ecommerce.model.LuckyWheelItemVO
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.LuckyWheelSpinRequest
import com.bralavia.ecommerce.network.responses.LuckyWheelSpinResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

class LoadLuckyWheelSpinUseCase(val apiService: APIService) : BaseObservableUseCase<BaseResponse, LuckyWheelItemVO>() {
  override fun transformResponse(response: BaseResponse): LuckyWheelItemVO {
    return transformResponse(response as LuckyWheelSpinResponse)
  }

  fun transformResponse(res: LuckyWheelSpinResponse): LuckyWheelItemVO {
    return res.data
  }

  fun loadLuckyWheelSpin(request: LuckyWheelSpinRequest) = apiService.getLuckyWheelSpin(request).toObservable().compose { defaultSetup(it) }
}
