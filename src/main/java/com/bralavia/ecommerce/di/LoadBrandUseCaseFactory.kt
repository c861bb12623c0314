/*
 * Builds a LoadBrandUseCase for Koin, taking its APIService from the scope performing the
 * resolution.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.brand.LoadBrandUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadBrandUseCaseFactory : (Scope, DefinitionParameters) -> LoadBrandUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadBrandUseCase {
        // The definition parameters are ignored, so only the scope's APIService feeds this
        // constructor.
        return LoadBrandUseCase(scope.get<APIService>())
    }
}
