/*
 * Provides a PreOrderDetailsUseCase to Koin, built with the APIService resolved from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.preorder.PreOrderDetailsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreOrderDetailsUseCaseFactory : Function2<Scope, DefinitionParameters, PreOrderDetailsUseCase> {
    /**
     * The view model factory in this package depends on this definition being registered in a
     * reachable scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PreOrderDetailsUseCase = PreOrderDetailsUseCase(scope.get<APIService>())
}
