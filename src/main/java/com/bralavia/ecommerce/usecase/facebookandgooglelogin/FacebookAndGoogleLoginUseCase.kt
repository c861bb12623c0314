package com.bralavia.ecommerce.usecase.facebookandgooglelogin

import com.bralavia.ecommerce.model.User
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.responses.AuthenticatedResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

/** Social sign-in use case; the screens sign in through RegisterUseCase, so no call reaches it yet. */
class FacebookAndGoogleLoginUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseObjectResponse<AuthenticatedResponse>, User>() {

    override fun transformResponse(res: BaseObjectResponse<AuthenticatedResponse>): User? = res.data?.user
}
