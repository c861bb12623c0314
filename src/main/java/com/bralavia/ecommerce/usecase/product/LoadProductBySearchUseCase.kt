/*
 * Runs a product search through the API and reduces the reply to its product list, with the base
 * class's defaultSetup applied to the resulting stream.
 */
package com.bralavia.ecommerce.usecase.product

import com.bralavia.ecommerce.model.Product
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.SearchRequest
import com.bralavia.ecommerce.network.responses.ProductsResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadProductBySearchUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, List<Product>>() {

    /**
     * The override returns List<Product>?, so a reply without a ProductsResponse yields null.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): List<Product>? {
        return res.getData<ProductsResponse>()?.products
    }

    /**
     * The caller builds the SearchRequest in full.
     */
    fun loadProductsBySearch(request: SearchRequest): Observable<DataWrapper<List<Product>>> {
        return apiService.searchProduct(request)
            .toObservable()
            .compose {
                defaultSetup(it)
            }
    }



}
