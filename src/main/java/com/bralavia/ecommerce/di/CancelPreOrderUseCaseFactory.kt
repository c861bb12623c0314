/*
 * Supplies Koin with a CancelPreOrderUseCase, wired to the APIService resolved from the requesting
 * scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.preorder.CancelPreOrderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CancelPreOrderUseCaseFactory : Function2<Scope, DefinitionParameters, CancelPreOrderUseCase> {
    /**
     * DefinitionParameters are ignored, and scope.get fails at resolution time if no APIService
     * definition is reachable.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CancelPreOrderUseCase = CancelPreOrderUseCase(scope.get<APIService>())
}
