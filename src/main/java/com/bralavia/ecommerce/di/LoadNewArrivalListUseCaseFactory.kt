/*
 * Creates a LoadNewArrivalListUseCase whose apiService comes from the Koin scope handed to invoke.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.LoadNewArrivalListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadNewArrivalListUseCaseFactory : (Scope, DefinitionParameters) -> LoadNewArrivalListUseCase {

    /**
     * Because the object implements the function type (Scope, DefinitionParameters) -> T, it can
     * stand in wherever Koin expects a definition lambda.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadNewArrivalListUseCase {
        return LoadNewArrivalListUseCase(
            apiService = scope.get()
        )
    }
}
