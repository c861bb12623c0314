/*
 * Loads one product's details for the current user from the API and reduces the reply to its
 * product, or null when no ProductDetailResponse is present, with the base class's defaultSetup
 * applied to the stream.
 */
package com.bralavia.ecommerce.usecase.product

import com.bralavia.ecommerce.model.ProductDetail
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.ProductDetailRequest
import com.bralavia.ecommerce.network.responses.ProductDetailResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import com.bralavia.ecommerce.utils.UserManager

import io.reactivex.rxjava3.core.Observable

class LoadProductDetailUseCase(private val apiService: APIService,
                               private val userManager: UserManager) : BaseObservableUseCase<BaseObjectResponse<*>, ProductDetail?>() {

    override fun transformResponse(res: BaseObjectResponse<*>): ProductDetail? {
        return res.getData<ProductDetailResponse>()?.product
    }

    /**
     * The user id comes from UserManager on each call and sits between productId and itemCode in
     * the request.
     */
    fun loadProductDetail(productId: Long, itemCode: String): Observable<DataWrapper<ProductDetail?>> {
        return apiService.getProductDetail(ProductDetailRequest(productId, userManager.user.id, itemCode))
            .toObservable()
            .compose {
                defaultSetup(it)
            }
    }
}
