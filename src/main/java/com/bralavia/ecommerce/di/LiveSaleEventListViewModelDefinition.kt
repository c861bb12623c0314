/*
 * Supplies Koin with a LiveSaleEventListViewModel, wiring in the event list use case resolved from
 * the current scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.livesale.LiveSaleEventListUseCase
import com.bralavia.ecommerce.viewmodels.LiveSaleEventListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LiveSaleEventListViewModelDefinition: Function2<Scope, DefinitionParameters, LiveSaleEventListViewModel> {
    /**
     * Every invocation returns a distinct view model; a missing use case definition makes this
     * call throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSaleEventListViewModel =  LiveSaleEventListViewModel(scope.get<LiveSaleEventListUseCase>())
}
