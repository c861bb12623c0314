/*
 * Fetches shop locations through defaultSetup and converts the response into the list of
 * ShopLocationVO, each copied with a LatLng built from its latitude and longitude so map code can
 * place it directly.
 */
package com.bralavia.ecommerce.usecase

import com.google.android.gms.maps.model.LatLng
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.ShopLocationVO
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.ShopLocationsResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import io.reactivex.rxjava3.core.Observable

class LoadShopLocationsUseCase(private val apiService: APIService): BaseObservableUseCase<BaseResponse, List<ShopLocationVO>>() {
    override fun transformResponse(response: BaseResponse): List<ShopLocationVO>? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun transformResponse(res: BaseObjectResponse<*>): List<ShopLocationVO>? {
        // Null data or a null shopLocationList gives a null result; the inner return exits
        // transformResponse itself, not just the let block.
        return (res.data as ShopLocationsResponse?)?.let { data ->
            return data.shopLocationList?.map {
                // copy builds a new item for each entry and leaves the parsed originals unchanged.
                it.copy(
                    latLng = LatLng (
                        it.latitude,
                        it.longitude
                    )
                )
            }
        }
    }

    fun loadShopLocations(): Observable<DataWrapper<List<ShopLocationVO>>> {
        // The call takes no request and emits loading, then either the converted list or a
        // failure.
        return apiService.getShopLocations()
            .toObservable()
            .compose(::defaultSetup)
    }
}
