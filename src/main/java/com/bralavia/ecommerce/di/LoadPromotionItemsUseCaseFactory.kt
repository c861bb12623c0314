package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.promotion.LoadPromotionItemsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPromotionItemsUseCaseFactory {

    /**
     * Each invoke builds a new use case with apiService taken from scope.
     */
    operator fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadPromotionItemsUseCase {
        return LoadPromotionItemsUseCase(
            apiService = scope.get()
        )
    }
}
