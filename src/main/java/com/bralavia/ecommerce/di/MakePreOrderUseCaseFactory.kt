/*
 * Creates a MakePreOrderUseCase for dependency injection, using the APIService resolved from the
 * Koin scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.preorder.MakePreOrderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MakePreOrderUseCaseFactory : Function2<Scope, DefinitionParameters, MakePreOrderUseCase> {
    /**
     * Order details are not taken from parameters; the use case receives only the service at
     * construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MakePreOrderUseCase = MakePreOrderUseCase(scope.get<APIService>())
}
