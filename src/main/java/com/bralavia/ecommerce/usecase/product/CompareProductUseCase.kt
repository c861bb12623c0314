/*
 * Requests a comparison of products from the API and hands back the response's data as a
 * CompareProductModel, with the base class's defaultSetup applied to the stream.
 */
package com.bralavia.ecommerce.usecase.product

import com.bralavia.ecommerce.model.CompareProductModel
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.CompareProductRequest
import com.bralavia.ecommerce.network.responses.CompareProductResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class CompareProductUseCase(private val apiService: APIService) : BaseObservableUseCase<CompareProductResponse, CompareProductModel>() {


    override fun transformResponse(res: CompareProductResponse): CompareProductModel {
        return res.data
    }

    /**
     * The caller supplies the full CompareProductRequest; the API result is converted to an
     * Observable so compose can attach defaultSetup.
     */
    fun compareProduct(request: CompareProductRequest): Observable<DataWrapper<CompareProductModel>> {
        return apiService.compareProducts(request)
            .toObservable()
            .compose {
                defaultSetup(it)
            }

    }
}
