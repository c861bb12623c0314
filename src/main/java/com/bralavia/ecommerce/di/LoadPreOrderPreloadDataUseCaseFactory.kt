/*
 * Builds the LoadPreOrderPreloadDataUseCase for dependency injection by resolving the APIService
 * from the given Koin scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderPreloadDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPreOrderPreloadDataUseCaseFactory : Function2<Scope, DefinitionParameters, LoadPreOrderPreloadDataUseCase> {
    /**
     * Resolution of APIService happens lazily at each invocation, so a missing binding surfaces
     * only when this use case is requested.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadPreOrderPreloadDataUseCase = LoadPreOrderPreloadDataUseCase(scope.get<APIService>())
}
