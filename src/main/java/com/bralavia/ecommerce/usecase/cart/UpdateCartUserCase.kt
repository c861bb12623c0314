/*
 * Updates the shopping cart with a request the caller builds and returns the server's
 * CartBaseResponse whole. The call is first converted to an Observable and composed with
 * defaultSetup.
 */
package com.bralavia.ecommerce.usecase.cart

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.UpdateCartRequest
import com.bralavia.ecommerce.network.responses.base.CartBaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class UpdateCartUserCase(private val apiService: APIService) : BaseObservableUseCase<CartBaseResponse, CartBaseResponse>() {

    fun updateCart(request: UpdateCartRequest): Observable<DataWrapper<CartBaseResponse>> {
        return apiService.updateShoppingCart(request).toObservable().compose {
            defaultSetup(it)
        }
    }

    /**
     * Maps the response to itself, so every field of the cart response reaches the caller
     * unchanged.
     */
    override fun transformResponse(res: CartBaseResponse): CartBaseResponse {
        return res
    }
}
