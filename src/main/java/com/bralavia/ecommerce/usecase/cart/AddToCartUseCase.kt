/*
 * Sends an add-to-cart request and returns the server response itself. The call is first converted
 * to an Observable and composed with defaultSetup.
 */
package com.bralavia.ecommerce.usecase.cart

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.network.responses.base.AddToCartResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class AddToCartUseCase(private val apiService: APIService) : BaseObservableUseCase<AddToCartResponse, AddToCartResponse>() {

    fun addToCart(request: AddToCartRequest): Observable<DataWrapper<AddToCartResponse>> {
        return apiService.addToCart(request).toObservable().compose {
            defaultSetup(it)
        }
    }

    /**
     * Maps the response to itself: both type arguments are AddToCartResponse, so the caller
     * receives the whole response, not just a payload field.
     */
    override fun transformResponse(res: AddToCartResponse): AddToCartResponse {
        return res
    }
}
