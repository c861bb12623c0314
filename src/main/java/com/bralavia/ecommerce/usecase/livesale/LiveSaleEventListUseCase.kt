/*
 * Loads the list of live-sale events. getLiveSaleEventList sends an EmptyRequest, since this call
 * takes no parameters, and runs the resulting Observable through the inherited defaultSetup.
 * transformResponse treats the response as a BaseObjectResponse and casts its data to
 * LiveSaleEventListResponse, throwing ClassCastException if either type differs.
 */
package com.bralavia.ecommerce.usecase.livesale

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.EmptyRequest
import com.bralavia.ecommerce.network.responses.LiveSaleEventListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

class LiveSaleEventListUseCase(val apiService: APIService) : BaseObservableUseCase<BaseResponse, LiveSaleEventListResponse>() {
  override fun transformResponse(response: BaseResponse): LiveSaleEventListResponse {
    return transformResponse(response as BaseObjectResponse<*>)
  }

  fun transformResponse(res: BaseObjectResponse<*>): LiveSaleEventListResponse {
    return res.data as LiveSaleEventListResponse
  }

  fun getLiveSaleEventList() = apiService.getLiveSaleEventList(EmptyRequest()).toObservable().compose { defaultSetup(it) }
}
