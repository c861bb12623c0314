/*
 * Provides Koin with a function that creates a LoadMainCategoryUseCase over the APIService from
 * the resolving scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.category.LoadMainCategoryUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadMainCategoryUseCaseFactory : (Scope, DefinitionParameters) -> LoadMainCategoryUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadMainCategoryUseCase {
        // Each call yields a new use case and reads nothing from the supplied parameters.
        return LoadMainCategoryUseCase(scope.get<APIService>())
    }
}
