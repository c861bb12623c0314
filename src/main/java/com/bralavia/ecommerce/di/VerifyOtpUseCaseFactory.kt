/*
 * Supplies Koin with a VerifyOtpUseCase wired to the scope's APIService.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.authentication.VerifyOtpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VerifyOtpUseCaseFactory : Function2<Scope, DefinitionParameters, VerifyOtpUseCase> {
    /**
     * The OTP value is not injected here; only the service dependency is resolved and passed.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = VerifyOtpUseCase(scope.get<APIService>())
}
