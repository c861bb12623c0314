/*
 * Builds a BrandDetailPreloadUseCase for Koin, passing in the APIService that the resolving scope
 * provides.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.brand.BrandDetailPreloadUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BrandDetailPreloadUseCaseFactory : (Scope, DefinitionParameters) -> BrandDetailPreloadUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrandDetailPreloadUseCase {
        // Only the scope is consulted, and every invocation returns a fresh use case rather than a
        // cached one.
        return BrandDetailPreloadUseCase(scope.get<APIService>())
    }
}
