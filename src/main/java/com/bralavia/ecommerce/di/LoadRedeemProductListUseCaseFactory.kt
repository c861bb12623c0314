/*
 * Supplies a LoadRedeemProductListUseCase to Koin, injecting the APIService that the current scope
 * resolves.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.redemption.LoadRedeemProductListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadRedeemProductListUseCaseFactory : Function2<Scope, DefinitionParameters, LoadRedeemProductListUseCase> {
    /**
     * The return type is inferred from the constructor call, so it follows whatever
     * LoadRedeemProductListUseCase is.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoadRedeemProductListUseCase(scope.get<APIService>())
}
