/*
 * Koin definition that yields a LoadPreOrderProductDetailUseCase backed by the APIService found in
 * the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderProductDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPreOrderProductDetailUseCaseFactory : Function2<Scope, DefinitionParameters, LoadPreOrderProductDetailUseCase> {
    /**
     * No product identifier is read from parameters; any such input must reach the use case
     * through its own calls.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadPreOrderProductDetailUseCase = LoadPreOrderProductDetailUseCase(scope.get<APIService>())
}
