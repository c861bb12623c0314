/*
 * Builds a LoadPurchaseSlipUseCase for Koin from a single dependency found in the calling scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.purchaseHistory.LoadPurchaseSlipUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPurchaseSlipUseCaseFactory : (Scope, DefinitionParameters) -> LoadPurchaseSlipUseCase {
    override fun invoke(
        scope:Scope,
        parameters:DefinitionParameters
    ):LoadPurchaseSlipUseCase{
        // This is a positional argument, so scope.get() resolves whatever type the first
        // constructor parameter declares.
        return LoadPurchaseSlipUseCase(
            scope.get()
        )
    }
}
