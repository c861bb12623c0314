/*
 * Loads the super-sale package list. The API call is turned into an Observable and passed through
 * defaultSetup from BaseObservableUseCase. transformResponse hands on the reply's data list to the
 * DataWrapper items.
 */
package com.bralavia.ecommerce.usecase.supersalepackage

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.SuperSalePackageListVO
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.SuperSalePackageResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase
import io.reactivex.rxjava3.core.Observable

class SuperSalePackageUseCase(private val apiService: APIService) :
    BaseObservableUseCase<SuperSalePackageResponse, List<SuperSalePackageListVO>>() {

    /**
     * The same list reference is returned, and null data stays null.
     */
    override fun transformResponse(res: SuperSalePackageResponse): List<SuperSalePackageListVO>? = res.data

    fun loadSuperSalePackage(): Observable<DataWrapper<List<SuperSalePackageListVO>>> {
        return apiService.getSuperSalePackage()
            .toObservable()
            .compose { defaultSetup(it) }
    }
}
