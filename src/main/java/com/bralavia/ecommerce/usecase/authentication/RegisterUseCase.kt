/*
 * Offers three ways to obtain a User. register sends the TempUserData itself as the request, while
 * facebookLogin and googleLogin build their own requests from selected fields. All three convert
 * to an Observable and apply defaultSetup. They share one transformResponse that reads user from
 * AuthenticatedResponse, so every path resolves its reply the same way.
 */
package com.bralavia.ecommerce.usecase.authentication

import com.bralavia.ecommerce.model.TempUserData
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.User
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.request.FacebookLoginRequest
import com.bralavia.ecommerce.network.request.GoogleLoginRequest
import com.bralavia.ecommerce.network.responses.AuthenticatedResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class RegisterUseCase (private val apiService: APIService) : BaseObservableUseCase<BaseResponse, User>() {

    override fun transformResponse(response: BaseResponse): User? {
        return transformResponse(response as BaseObjectResponse<*>)
    }

    fun register(data: TempUserData): Observable<DataWrapper<User>> {
        return this.apiService
            .register(data)
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun facebookLogin(temp: TempUserData): Observable<DataWrapper<User>> {
        return this.apiService
            .facebookLogin(FacebookLoginRequest(
                mFacebookId = temp.facebookId ?:"",
                deviceToken = temp.deviceToken ?:""))
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun googleLogin(temp: TempUserData): Observable<DataWrapper<User>> {
        return this.apiService
            .googleLogin(GoogleLoginRequest(
                mGoogleId = temp.email ?:"",
                deviceToken = temp.deviceToken ?:""))
            .toObservable()
            .compose { this.defaultSetup(it) }
    }

    fun transformResponse(res: BaseObjectResponse<*>): User? {
        // Null data yields a null User, and data of another type throws ClassCastException.
        val data = res.data as AuthenticatedResponse?
        return data?.user
    }
}
