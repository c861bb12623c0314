/*
 * Builds an AuthDataLoaderViewModel for Koin from three use cases resolved out of the given scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.authentication.LoadNrcTownShipUseCase
import com.bralavia.ecommerce.usecase.authentication.LoadTownshipUseCase
import com.bralavia.ecommerce.usecase.authentication.PreLoadDataForRegisterUseCase
import com.bralavia.ecommerce.viewmodels.authentication.AuthDataLoaderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthDataLoaderViewModelDefinition: Function2<Scope, DefinitionParameters, AuthDataLoaderViewModel> {
    /**
     * Arguments follow constructor order (pre-load, NRC township, township); every call yields a
     * new view model, and resolution fails here if a use case is unregistered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthDataLoaderViewModel =  AuthDataLoaderViewModel(scope.get<PreLoadDataForRegisterUseCase>(), scope.get<LoadNrcTownShipUseCase>(), scope.get<LoadTownshipUseCase>())
}
