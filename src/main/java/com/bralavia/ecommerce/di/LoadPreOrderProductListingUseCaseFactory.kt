/*
 * Hands Koin a LoadPreOrderProductListingUseCase, constructed with the APIService resolved from
 * the scope doing the lookup.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderProductListingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPreOrderProductListingUseCaseFactory : Function2<Scope, DefinitionParameters, LoadPreOrderProductListingUseCase> {
    /**
     * The explicit return type keeps the definition's declared type fixed even if the
     * constructor's signature changes.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadPreOrderProductListingUseCase = LoadPreOrderProductListingUseCase(scope.get<APIService>())
}
