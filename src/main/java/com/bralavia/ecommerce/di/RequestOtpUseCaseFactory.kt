/*
 * Builds a RequestOtpUseCase for Koin, with its apiService resolved from the calling scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.authentication.RequestOtpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RequestOtpUseCaseFactory : (Scope, DefinitionParameters) -> RequestOtpUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RequestOtpUseCase {
        // A new use case is constructed on every invoke, and Koin resolves apiService by the
        // parameter's type.
        return RequestOtpUseCase(
            apiService = scope.get()
        )
    }
}
