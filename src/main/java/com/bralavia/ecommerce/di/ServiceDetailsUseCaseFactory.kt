/*
 * Creates a ServiceDetailsUseCase for Koin whose apiService comes from the resolving scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.services.ServiceDetailsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServiceDetailsUseCaseFactory : (Scope, DefinitionParameters) -> ServiceDetailsUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ServiceDetailsUseCase {
        // The apiService lookup is typed by the constructor parameter and fails if Koin has no
        // definition for that type.
        return ServiceDetailsUseCase(
            apiService = scope.get()
        )
    }
}
