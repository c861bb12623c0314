/*
 * Builds the UpdateRedeemItemCountUseCase for Koin, passing in the APIService that the scope
 * supplies.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.redemption.UpdateRedeemItemCountUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdateRedeemItemCountUseCaseFactory : Function2<Scope, DefinitionParameters, UpdateRedeemItemCountUseCase> {
    /**
     * No item count comes from DefinitionParameters; counts must be supplied when the use case
     * itself runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = UpdateRedeemItemCountUseCase(scope.get<APIService>())
}
