/*
 * Creates a LoadShopLocationsUseCase for Koin whose apiService is resolved from the scope passed
 * to invoke.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.LoadShopLocationsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadShopLocationsUseCaseFactory : (Scope, DefinitionParameters) -> LoadShopLocationsUseCase {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadShopLocationsUseCase {
        // The named argument ties the lookup to apiService's declared type, so Koin must have a
        // definition for it.
        return LoadShopLocationsUseCase(
            apiService = scope.get()
        )
    }
}
