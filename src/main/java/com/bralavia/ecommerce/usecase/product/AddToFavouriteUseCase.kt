/*
 * Adds a product to the current user's favourites through the API and reports the outcome as a
 * FavStatus inside a DataWrapper. addToFavourite builds the request from UserManager, stores it in
 * lastRequest and runs the call through the base class's defaultSetup. transformResponse and
 * onFailure read lastRequest for the product id, so they rely on addToFavourite having run at
 * least once.
 */
package com.bralavia.ecommerce.usecase.product

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.AddToFavouriteRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import com.bralavia.ecommerce.utils.UserManager

import io.reactivex.rxjava3.core.Observable

class AddToFavouriteUseCase(private val apiService: APIService,
                            private val userManager: UserManager) : BaseObservableUseCase<BaseObjectResponse<*>, FavStatus>() {

    // Remembered so the response and failure can report which product was affected
    private var lastRequest: AddToFavouriteRequest? = null

    /**
     * Uses the server's FavStatus when present, else builds one; either way isFavourite is forced
     * true and the product id is taken from lastRequest.
     */
    override fun transformResponse(res: BaseObjectResponse<*>): FavStatus {
        val data = res.getData<FavStatus>()
        return data?.copy(favouriteProductId = lastRequest!!.productId, message = res.message, isFavourite = true)
            ?: FavStatus(lastRequest!!.productId, res.message, true)
    }

    override fun onFailure(it: Throwable): DataWrapper<FavStatus>? {
        // A failure yields isFavourite false with a fixed message; if super returns null, the
        // result stays null.
        return super.onFailure(it)?.copy(favStatus = FavStatus(lastRequest!!.productId, "Can't add to favourite list.", false))
    }

    fun addToFavourite(productId: Long): Observable<DataWrapper<FavStatus>> {
        val request = getRequest(productId)
        lastRequest = request
        return apiService.addToFavourite(request)
            .toObservable()
            .compose {
                defaultSetup(it)
            }
            // Report the product of this call, as lastRequest may already hold a later one
            .map { wrapper ->
                wrapper.copy(data = wrapper.data?.copy(favouriteProductId = request.productId),
                    favStatus = wrapper.favStatus?.copy(favouriteProductId = request.productId))
            }
    }

    fun getRequest(productId: Long): AddToFavouriteRequest {
        return AddToFavouriteRequest(userManager.user.id, userManager.user.sessionId, productId)
    }



}
