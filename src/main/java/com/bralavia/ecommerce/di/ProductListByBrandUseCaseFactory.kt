/*
 * Creates a ProductListByBrandUseCase for Koin, wiring in the APIService that the given scope
 * resolves.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.brand.ProductListByBrandUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductListByBrandUseCaseFactory : (Scope, DefinitionParameters) -> ProductListByBrandUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductListByBrandUseCase {
        // The parameters are ignored, and resolution fails if this scope cannot find an APIService
        // definition.
        return ProductListByBrandUseCase(scope.get<APIService>())
    }
}
