/*
 * Creates a PopupBannerListViewModel for Koin, giving it the banner list use case from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.LoadBannerListUseCase
import com.bralavia.ecommerce.viewmodels.PopupBannerListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PopupBannerListViewModelDefinition: Function2<Scope, DefinitionParameters, PopupBannerListViewModel> {
    /**
     * A new view model per call; the use case is resolved only when this runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PopupBannerListViewModel =  PopupBannerListViewModel(scope.get<LoadBannerListUseCase>())
}
