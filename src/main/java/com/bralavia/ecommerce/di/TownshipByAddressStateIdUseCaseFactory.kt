package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.address.TownshipByAddressStateIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TownshipByAddressStateIdUseCaseFactory {
    /**
     * apiService is resolved when this factory runs, not when the module is declared.
     */
    operator fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TownshipByAddressStateIdUseCase {
        return TownshipByAddressStateIdUseCase(
            apiService = scope.get()
        )
    }
}
