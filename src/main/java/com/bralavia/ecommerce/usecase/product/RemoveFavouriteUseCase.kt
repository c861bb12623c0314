package com.bralavia.ecommerce.usecase.product

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.AddToFavouriteRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import com.bralavia.ecommerce.utils.UserManager

import io.reactivex.rxjava3.core.Observable

/**
 * Removes a product from the current user's favourites, reusing AddToFavouriteRequest for the
 * body.
 */
class RemoveFavouriteUseCase(private val apiService: APIService,
                             private val userManager: UserManager) : BaseObservableUseCase<BaseObjectResponse<*>, FavStatus>() {

    // Remembered so the response and failure can report which product was affected
    private var lastRequest: AddToFavouriteRequest? = null

    override fun transformResponse(res: BaseObjectResponse<*>): FavStatus {
        val data = res.getData<FavStatus>()
        // Only isFavourite and message are overwritten, and lastRequest is read only when data is
        // missing; removeFavourite then sets the product id of its own call.
        return data?.copy(isFavourite = false, message = res.message)
            ?: FavStatus(lastRequest!!.productId, res.message, false)
    }

    override fun onFailure(it: Throwable): DataWrapper<FavStatus>? {
        // On failure, isFavourite is reported true because the product stays a favourite.
        // removeFavourite must have run first.
        return super.onFailure(it)?.copy(favStatus = FavStatus(lastRequest!!.productId, "Can't remove from favourite list.", true))
    }

    fun removeFavourite(productId: Long): Observable<DataWrapper<FavStatus>> {
        val request = getRequest(productId)
        // Stored before the call so the callbacks can read it.
        lastRequest = request
        return apiService.removeFavourite(request)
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
