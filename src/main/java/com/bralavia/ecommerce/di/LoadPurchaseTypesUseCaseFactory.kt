/*
 * Builds a LoadPurchaseTypesUseCase for Koin, supplying its only constructor argument from the
 * resolving scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.purchaseHistory.LoadPurchaseTypesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPurchaseTypesUseCaseFactory : (Scope, DefinitionParameters) -> LoadPurchaseTypesUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadPurchaseTypesUseCase {
        // The type that scope.get() fetches is inferred from the first constructor parameter,
        // because no name or type is given.
        return LoadPurchaseTypesUseCase(
            scope.get()
        )
    }
}
