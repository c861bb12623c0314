/*
 * Builds an AddressStateListUseCase for Koin, taking its apiService from the scope the definition
 * is resolved in.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.address.AddressStateListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AddressStateListUseCaseFactory : (Scope, DefinitionParameters) -> AddressStateListUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AddressStateListUseCase {
        // scope.get() infers the type to look up from the apiService parameter, so Koin needs a
        // matching definition.
        return AddressStateListUseCase(
            apiService = scope.get()
        )
    }
}
