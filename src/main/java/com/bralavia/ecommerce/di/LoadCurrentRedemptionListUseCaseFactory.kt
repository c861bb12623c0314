/*
 * Creates a LoadCurrentRedemptionListUseCase for Koin, handing it the APIService that the
 * resolving scope provides.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.redemption.LoadCurrentRedemptionListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadCurrentRedemptionListUseCaseFactory : Function2<Scope, DefinitionParameters, LoadCurrentRedemptionListUseCase> {
    /**
     * Any values passed as DefinitionParameters are discarded, so the use case cannot be
     * configured per request here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoadCurrentRedemptionListUseCase(scope.get<APIService>())
}
