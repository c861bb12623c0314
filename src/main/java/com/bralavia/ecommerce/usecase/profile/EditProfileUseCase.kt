/*
 * Sends a profile edit request through APIService and exposes the result as an Observable of
 * DataWrapper by composing it with the base class's defaultSetup.
 */
package com.bralavia.ecommerce.usecase.profile

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.EditProfileRequest
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class EditProfileUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, BaseResponse>() {

    fun editProfile(request: EditProfileRequest): Observable<DataWrapper<BaseResponse>> {
        return apiService.editProfile(request)
            .toObservable()
            .compose(this::defaultSetup)
    }

    /**
     * Identity mapping, so the wrapped value is the same BaseResponse the server returned, with no
     * fields extracted.
     */
    override fun transformResponse(res: BaseResponse): BaseResponse {
        return res
    }
}
