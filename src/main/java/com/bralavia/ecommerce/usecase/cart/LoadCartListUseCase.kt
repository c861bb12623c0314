/*
 * Loads the current shopping cart with a request that takes no parameters. The response is
 * converted to an Observable, composed with defaultSetup, and unwrapped to its
 * ShoppingCartListModel payload.
 */
package com.bralavia.ecommerce.usecase.cart

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.ShoppingCartListModel
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadCartListUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<ShoppingCartListModel>, ShoppingCartListModel>() {

    /**
     * The cast to a non-null type throws if data is null or of another type, instead of yielding a
     * null model.
     */
    override fun transformResponse(res: BaseObjectResponse<ShoppingCartListModel>): ShoppingCartListModel {
        return res.data as ShoppingCartListModel
    }

    fun loadShoppingCartList(): Observable<DataWrapper<ShoppingCartListModel>> {
        return apiService.loadShoppingCartList().toObservable().compose {
            defaultSetup(it)
        }
    }
}
