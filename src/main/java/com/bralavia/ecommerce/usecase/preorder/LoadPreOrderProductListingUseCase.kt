/*
 * Loads the pre-order products of one supplier and emits the response data, cast to a mutable
 * list, through the base class's defaultSetup.
 */
package com.bralavia.ecommerce.usecase.preorder

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrderProduct
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.PreOrderProductListingRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import io.reactivex.rxjava3.core.Observable

class LoadPreOrderProductListingUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, MutableList<PreOrderProduct>>() {

    /**
     * The cast is unchecked, so element types are not verified here; a null payload yields null.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): MutableList<PreOrderProduct>? = res.data as MutableList<PreOrderProduct>?

    fun loadProducts(supplierId: Long): Observable<DataWrapper<MutableList<PreOrderProduct>>> {
        return apiService.getPreOrderProductList(PreOrderProductListingRequest(supplierId)).toObservable()
                .compose(this::defaultSetup)
    }

}
