/*
 * Koin definition that creates a FacebookAndGoogleViewModel, resolving its single login use case
 * from the supplied scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.facebookandgooglelogin.FacebookAndGoogleLoginUseCase
import com.bralavia.ecommerce.viewmodels.authentication.FacebookAndGoogleViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FacebookAndGoogleViewModelDefinition: Function2<Scope, DefinitionParameters, FacebookAndGoogleViewModel> {
    /**
     * Each invocation builds a new view model around the use case resolved from the passed scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FacebookAndGoogleViewModel =  FacebookAndGoogleViewModel(scope.get<FacebookAndGoogleLoginUseCase>())
}
