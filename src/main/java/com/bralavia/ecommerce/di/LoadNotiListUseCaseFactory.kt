/*
 * Builds a LoadNotiListUseCase for Koin, taking apiService from the resolving scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.notification.LoadNotiListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadNotiListUseCaseFactory : (Scope, DefinitionParameters) -> LoadNotiListUseCase {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadNotiListUseCase {
        // Koin infers the requested type from the apiService parameter, and resolution fails if
        // that type has no definition.
        return LoadNotiListUseCase(
            apiService = scope.get()
        )
    }
}
