/*
 * Loads the address list from the API service as a list of MyAddressVO. loadMyAddress converts the
 * service result to an Observable and applies defaultSetup. The transformResponse override casts
 * the reply to BaseObjectResponse and delegates to the overload that pulls out addressList.
 */
package com.bralavia.ecommerce.usecase.address

import com.bralavia.ecommerce.model.MyAddressVO
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.AddressListResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadMyAddressUseCase (private val apiService: APIService): BaseObservableUseCase<BaseResponse, List<MyAddressVO>>() {

    override fun transformResponse(response: BaseResponse): List<MyAddressVO> {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun loadMyAddress(): Observable<DataWrapper<List<MyAddressVO>>> {
        return this.apiService
            .getAddressList()
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<*>): List<MyAddressVO> {
        // A null data field or a null addressList makes the !! throw NullPointerException. A data
        // object of another type throws ClassCastException.
        val response = res.data as AddressListResponse?
        return response?.addressList!!
    }

}
