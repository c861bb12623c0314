/*
 * Fetches the profile with a default-constructed ProfileRequest, runs the result through
 * defaultSetup, and narrows each response to the customer Account it carries.
 */
package com.bralavia.ecommerce.usecase.profile

import com.bralavia.ecommerce.model.Account
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.ProfileRequest
import com.bralavia.ecommerce.network.responses.ProfileResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadProfileUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseObjectResponse<ProfileResponse>, Account?>() {

    /**
     * Yields null when the response has no data object, so subscribers must handle an absent
     * account.
     */
    override fun transformResponse(res: BaseObjectResponse<ProfileResponse>): Account? {
        return res.data?.customer
    }

    /**
     * Takes no arguments, and each call issues a new request.
     */
    fun loadProfile(): Observable<DataWrapper<Account?>> {
        return apiService.getProfile(ProfileRequest())
            .toObservable()
            .compose(this::defaultSetup)
    }
}
