/*
 * Builds a SupportUseCase for Koin, supplying apiService from the scope passed in.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.SupportUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SupportUseCaseFactory : (Scope, DefinitionParameters) -> SupportUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SupportUseCase {
        // Koin infers the requested type from the apiService parameter when scope.get() is called.
        return SupportUseCase(
            apiService = scope.get()
        )
    }
}
