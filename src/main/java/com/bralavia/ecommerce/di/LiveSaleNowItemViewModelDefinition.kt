/*
 * Koin definition producing a LiveSaleNowItemViewModel backed by the now-items use case resolved
 * from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.livesale.LiveSaleNowItemsUseCase
import com.bralavia.ecommerce.viewmodels.LiveSaleNowItemViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LiveSaleNowItemViewModelDefinition: Function2<Scope, DefinitionParameters, LiveSaleNowItemViewModel> {
    /**
     * Builds a fresh view model each call; scope.get throws if the use case is not registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSaleNowItemViewModel =  LiveSaleNowItemViewModel(scope.get<LiveSaleNowItemsUseCase>())
}
