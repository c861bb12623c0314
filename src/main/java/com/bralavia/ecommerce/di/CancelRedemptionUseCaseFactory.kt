/*
 * Koin definition function that creates a CancelRedemptionUseCase around the scope's APIService.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.redemption.CancelRedemptionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CancelRedemptionUseCaseFactory : Function2<Scope, DefinitionParameters, CancelRedemptionUseCase> {
    /**
     * Each call constructs a new instance; whether callers share one depends on how this factory
     * is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CancelRedemptionUseCase(scope.get<APIService>())
}
