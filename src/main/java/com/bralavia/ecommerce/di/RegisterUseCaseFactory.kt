/*
 * Builds a RegisterUseCase for Koin, resolving its apiService from the supplied scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.authentication.RegisterUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RegisterUseCaseFactory : (Scope, DefinitionParameters) -> RegisterUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RegisterUseCase {
        // scope.get() picks the type to look up from apiService's declared parameter type.
        return RegisterUseCase(
            apiService = scope.get()
        )
    }
}
