/*
 * Fetches one pre-order product by id and unwraps the product from its response wrapper, emitting
 * it in a DataWrapper stream.
 */
package com.bralavia.ecommerce.usecase.preorder

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrderProductDetail
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PreOrderProductDetailRequest
import com.bralavia.ecommerce.network.responses.PreOrderProductDetailResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import io.reactivex.rxjava3.core.Observable

class LoadPreOrderProductDetailUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, PreOrderProductDetail>() {

    /**
     * The payload is cast to PreOrderProductDetailResponse and only its product is kept. Null data
     * gives null, and a payload of another type throws a ClassCastException.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): PreOrderProductDetail? = (res.data as PreOrderProductDetailResponse?)?.let {
        it.product
    }

    fun loadProductDetail(id: Long): Observable<DataWrapper<PreOrderProductDetail>> {
        return apiService.getPreOrderProductDetail(PreOrderProductDetailRequest(id)).toObservable()
                .compose(this::defaultSetup)
    }

}
