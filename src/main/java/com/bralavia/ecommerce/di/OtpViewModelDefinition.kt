/*
 * Builds an OtpViewModel for Koin, handing it the request OTP and verify OTP use cases, both
 * resolved by type from the calling scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.authentication.RequestOtpUseCase
import com.bralavia.ecommerce.usecase.authentication.VerifyOtpUseCase
import com.bralavia.ecommerce.viewmodels.authentication.OtpViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OtpViewModelDefinition : (Scope, DefinitionParameters) -> OtpViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): OtpViewModel {
        // If either use case has no Koin definition, get throws before the constructor runs.
        return OtpViewModel(
            requestOtpUseCase = scope.get<RequestOtpUseCase>(
                RequestOtpUseCase::class, null, null
            ),
            verifyOtpUseCase = scope.get<VerifyOtpUseCase>(
                VerifyOtpUseCase::class, null, null
            )
        )
    }

}
