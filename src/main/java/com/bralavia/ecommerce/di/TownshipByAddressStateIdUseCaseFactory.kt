/*
 * Builds a TownshipByAddressStateIdUseCase for Koin, taking its apiService from the scope in which
 * it is resolved.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.address.TownshipByAddressStateIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TownshipByAddressStateIdUseCaseFactory : (Scope, DefinitionParameters) -> TownshipByAddressStateIdUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TownshipByAddressStateIdUseCase {
        // The named apiService argument fixes the type that scope.get() requests, and construction
        // fails if that type has no definition.
        return TownshipByAddressStateIdUseCase(
            apiService = scope.get()
        )
    }
}
