/*
 * Creates the LoadPreviousRedemptionListUseCase for Koin, taking its APIService dependency from
 * the resolving scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.redemption.LoadPreviousRedemptionListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadPreviousRedemptionListUseCaseFactory : Function2<Scope, DefinitionParameters, LoadPreviousRedemptionListUseCase> {
    /**
     * Parameters go unused; scope.get throws when APIService has no definition visible from this
     * scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoadPreviousRedemptionListUseCase(scope.get<APIService>())
}
