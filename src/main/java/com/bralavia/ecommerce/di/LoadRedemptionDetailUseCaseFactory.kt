/*
 * Koin definition function building a LoadRedemptionDetailUseCase on top of the scope's
 * APIService.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.redemption.LoadRedemptionDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadRedemptionDetailUseCaseFactory : Function2<Scope, DefinitionParameters, LoadRedemptionDetailUseCase> {
    /**
     * DefinitionParameters are not consulted, so callers cannot pass a redemption id through
     * injection here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoadRedemptionDetailUseCase(scope.get<APIService>())
}
