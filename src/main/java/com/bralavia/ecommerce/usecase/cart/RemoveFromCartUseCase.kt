/*
 * Removes an item from the cart using a request the caller builds, and unwraps the
 * RemoveFromShoppingCartVO payload from the response envelope. The call is converted to an
 * Observable and composed with the base class's defaultSetup transformer.
 */
package com.bralavia.ecommerce.usecase.cart

import com.bralavia.ecommerce.model.RemoveFromShoppingCartVO
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.RemoveFromCartRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class RemoveFromCartUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<RemoveFromShoppingCartVO>, RemoveFromShoppingCartVO>() {

    /**
     * Casting to the non-null type throws when data is null or is some other type, so callers
     * never receive a null value object from this mapping.
     */
    override fun transformResponse(res: BaseObjectResponse<RemoveFromShoppingCartVO>): RemoveFromShoppingCartVO {
        return res.data as RemoveFromShoppingCartVO
    }

    fun removeFromCart(request: RemoveFromCartRequest) : Observable<DataWrapper<RemoveFromShoppingCartVO>> {
        return apiService.removeFromCart(request).toObservable().compose {
            defaultSetup(it)
        }
    }
}
