/*
 * Builds a LoadPromotionItemsUseCase for Koin, with its apiService resolved from the supplied
 * scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.promotion.LoadPromotionItemsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPromotionItemsUseCaseFactory : (Scope, DefinitionParameters) -> LoadPromotionItemsUseCase {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadPromotionItemsUseCase {
        // Each invoke constructs a fresh use case, and whether that instance is shared depends on
        // how the factory is registered.
        return LoadPromotionItemsUseCase(
            apiService = scope.get()
        )
    }
}
