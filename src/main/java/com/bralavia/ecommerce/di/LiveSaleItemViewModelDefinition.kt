/*
 * Creates a LiveSaleItemViewModel for Koin around the live sale items use case from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.livesale.LiveSaleItemsUseCase
import com.bralavia.ecommerce.viewmodels.LiveSaleItemViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LiveSaleItemViewModelDefinition: Function2<Scope, DefinitionParameters, LiveSaleItemViewModel> {
    /**
     * A new view model is built per call; the use case is looked up at that moment.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSaleItemViewModel =  LiveSaleItemViewModel(scope.get<LiveSaleItemsUseCase>())
}
