/*
 * Koin definition that creates a LiveSaleDetailViewModel from the live sale detail use case in the
 * scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.livesale.LiveSaleDetailUseCase
import com.bralavia.ecommerce.viewmodels.LiveSaleDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LiveSaleDetailViewModelDefinition: Function2<Scope, DefinitionParameters, LiveSaleDetailViewModel> {
    /**
     * Constructs a new view model on each call; lookup of the use case happens only when this
     * runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSaleDetailViewModel =  LiveSaleDetailViewModel(scope.get<LiveSaleDetailUseCase>())
}
