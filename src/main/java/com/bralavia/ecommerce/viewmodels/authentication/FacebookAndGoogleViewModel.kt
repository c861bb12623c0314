package com.bralavia.ecommerce.viewmodels.authentication

import com.bralavia.ecommerce.usecase.facebookandgooglelogin.FacebookAndGoogleLoginUseCase
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

/**
 * Registered for social sign-in; the screens sign in through AuthenticationViewModel, so nothing
 * calls it yet.
 */
class FacebookAndGoogleViewModel(private val useCase: FacebookAndGoogleLoginUseCase) : BaseObserverViewModel()
