/*
 * Provides Koin with a LoadPreOrderListingUseCase whose only dependency, APIService, comes from
 * the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderListingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPreOrderListingUseCaseFactory : Function2<Scope, DefinitionParameters, LoadPreOrderListingUseCase> {
    /**
     * The Function2 shape matches Koin's definition lambda, so this object can be passed where a
     * definition block is expected.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadPreOrderListingUseCase = LoadPreOrderListingUseCase(scope.get<APIService>())
}
