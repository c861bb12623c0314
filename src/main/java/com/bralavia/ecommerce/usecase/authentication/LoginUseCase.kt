/*
 * Logs a user in with the phone number and OTP held in TempUserData and returns the User from the
 * authenticated reply. The request goes through the Observable and defaultSetup path, and
 * transformResponse unwraps AuthenticatedResponse.
 */
package com.bralavia.ecommerce.usecase.authentication

import com.bralavia.ecommerce.model.TempUserData
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.User
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.LoginRequest
import com.bralavia.ecommerce.network.responses.AuthenticatedResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoginUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseResponse, User>() {

    override fun transformResponse(response: BaseResponse): User? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun login(temp: TempUserData): Observable<DataWrapper<User>> {
        return this.apiService
            .login(LoginRequest(
                mPhone = temp.phoneNo!!,
                mToken = temp.otp!!,
                deviceToken = temp.deviceToken?:""
            ))
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<*>) : User? {
        // Null data yields a null User instead of throwing.
        val data = res.data as AuthenticatedResponse?
        return data?.user
    }
}
