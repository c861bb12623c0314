/*
 * Builds a MostPopularByCategoryUseCase for Koin, with apiService taken from the resolving scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.mostpopularitem.MostPopularByCategoryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MostPopularByCategoryUseCaseFactory : (Scope, DefinitionParameters) -> MostPopularByCategoryUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MostPopularByCategoryUseCase {
        // Because apiService is passed by name, moving it within the constructor does not change
        // this factory.
        return MostPopularByCategoryUseCase(
            apiService = scope.get()
        )
    }
}
