/*
 * Koin definition that constructs a RedeemProductUseCase around the APIService from the resolving
 * scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.redemption.RedeemProductUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RedeemProductUseCaseFactory : Function2<Scope, DefinitionParameters, RedeemProductUseCase> {
    /**
     * Parameters are ignored; an unresolved APIService makes this call throw instead of returning
     * a use case.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = RedeemProductUseCase(scope.get<APIService>())
}
