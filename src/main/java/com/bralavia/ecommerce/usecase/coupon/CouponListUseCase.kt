/*
 * Requests the coupon list with a caller-built CouponListRequest and emits it as a
 * DataWrapper<CouponListResponse> after defaultSetup. The base-typed override casts to
 * BaseObjectResponse and delegates to the overload, which unwraps data as CouponListResponse.
 */
package com.bralavia.ecommerce.usecase.coupon

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.CouponListRequest
import com.bralavia.ecommerce.network.responses.CouponListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class CouponListUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, CouponListResponse>() {

    /**
     * Throws ClassCastException if the response is not a BaseObjectResponse.
     */
    override fun transformResponse(res: BaseResponse): CouponListResponse? {
        return transformResponse(res as BaseObjectResponse<*>)
    }

    fun loadCouponList(request: CouponListRequest): Observable<DataWrapper<CouponListResponse>> =
        apiService.getCouponList(request)
            .toObservable()
            .compose(this::defaultSetup)

    /**
     * Returns null when data is null; data of any other type throws ClassCastException.
     */
    fun transformResponse(res: BaseObjectResponse<*>) =
        res.data as CouponListResponse?
}
