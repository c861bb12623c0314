/*
 * Sends the coupon the caller chose, as a CouponSelectRequest, and emits the server's
 * CouponSelectResponse wrapped in a DataWrapper after defaultSetup. The response goes through two
 * casts: first to BaseObjectResponse in the override, then its data to CouponSelectResponse in the
 * overload.
 */
package com.bralavia.ecommerce.usecase.coupon

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.CouponSelectRequest
import com.bralavia.ecommerce.network.responses.CouponSelectResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class CouponSelectUseCase(
    private val apiService: APIService,
) : BaseObservableUseCase<BaseResponse, CouponSelectResponse>() {
    /**
     * A response that is not a BaseObjectResponse fails here with ClassCastException.
     */
    override fun transformResponse(res: BaseResponse): CouponSelectResponse? {
        return transformResponse(res as BaseObjectResponse<*>)
    }

    fun selectCoupon(request: CouponSelectRequest): Observable<DataWrapper<CouponSelectResponse>> =
        apiService.selectCoupon(request)
            .toObservable()
            .compose(this::defaultSetup)

    /**
     * Null data maps to null rather than failing.
     */
    fun transformResponse(res: BaseObjectResponse<*>) = res.data as CouponSelectResponse?
}
