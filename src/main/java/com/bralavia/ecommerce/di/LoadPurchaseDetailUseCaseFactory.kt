/*
 * Creates a LoadPurchaseDetailUseCase from one dependency resolved in the Koin scope that invokes
 * the factory.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.purchaseHistory.LoadPurchaseDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPurchaseDetailUseCaseFactory : (Scope, DefinitionParameters) -> LoadPurchaseDetailUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadPurchaseDetailUseCase {
        // The dependency is passed positionally, so its type comes from the constructor's first
        // parameter.
        return LoadPurchaseDetailUseCase(
            scope.get()
        )
    }
}
