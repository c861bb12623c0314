/*
 * Loads the lucky-wheel history with a call that takes no request argument, wrapped by
 * defaultSetup. transformResponse casts the response to LuckyWheelHistoryResponse and returns its
 * data as List<*>, so element types stay unchecked.
 */
package com.bralavia.ecommerce.usecase.luckywheel

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.LuckyWheelHistoryResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

class LoadLuckyWheelHistoryUseCase(val apiService: APIService) : BaseObservableUseCase<BaseResponse, List<*>>() {
  override fun transformResponse(response: BaseResponse): List<*> {
    return transformResponse(response as LuckyWheelHistoryResponse)
  }

  fun transformResponse(res: LuckyWheelHistoryResponse): List<*> {
    return res.data
  }

  fun loadLuckyWheelHistory() = apiService
      .getLuckyWheelHistory()
      .toObservable()
      .compose { defaultSetup(it) }
}
