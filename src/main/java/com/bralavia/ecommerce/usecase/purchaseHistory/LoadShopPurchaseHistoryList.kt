/*
 * Loads the shop purchase history of the user held by UserManager between two dates, optionally
 * filtered by payment type, and copies the response-level payment type description onto every
 * history entry.
 */
package com.bralavia.ecommerce.usecase.purchaseHistory

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.ShopPurchaseHistoryObj
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.ShopPurchaseRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import com.bralavia.ecommerce.utils.UserManager

import io.reactivex.rxjava3.core.Observable

class LoadShopPurchaseHistoryList(
    private val apiService: APIService,
    private val userManager: UserManager
) : BaseObservableUseCase<BaseObjectResponse<ShopPurchaseHistoryObj>, ShopPurchaseHistoryObj?>() {

    /**
     * Example: data with paymentTypeDesc X and two entries yields two copies whose paymentType is
     * X, replacing any per-entry value from the server; null data yields null.
     */
    override fun transformResponse(res: BaseObjectResponse<ShopPurchaseHistoryObj>): ShopPurchaseHistoryObj? {
        return res.data?.let { data ->
            data.copy(
                shopPurchaseHistoryList = data.shopPurchaseHistoryList.map { h ->
                    h.copy(
                        paymentType = data.paymentTypeDesc
                    )
                }
            )
        }
    }

    /**
     * customerId is read from userManager at call time, a null paymentType goes into the request
     * unchanged, and from and to are sent as given.
     */
    fun loadShopPurchaseHistoryList(from: String, to: String, paymentType: Int?):
            Observable<DataWrapper<ShopPurchaseHistoryObj?>> {
        return apiService.loadShopPurchaseHistory(
            ShopPurchaseRequest(
                customerId = userManager.user.id,
                paymentType = paymentType,
                dateFrom = from,
                dateTo = to
            )
        )
            .toObservable()
            .compose(this::defaultSetup)
    }
}
