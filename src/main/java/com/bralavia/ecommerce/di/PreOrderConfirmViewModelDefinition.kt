/*
 * Koin definition that builds a PreOrderConfirmViewModel from three pre-order use cases resolved
 * in the given scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.preorder.MakePreOrderUseCase
import com.bralavia.ecommerce.usecase.preorder.UpdatePreOrderUserCase
import com.bralavia.ecommerce.viewmodels.PreOrderConfirmViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreOrderConfirmViewModelDefinition: Function2<Scope, DefinitionParameters, PreOrderConfirmViewModel> {
    /**
     * Arguments are passed in constructor order (preload data, make, update); every call returns a
     * new view model, and resolution throws for a missing definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PreOrderConfirmViewModel =  PreOrderConfirmViewModel(scope.get<LoadPreOrderPreloadDataUseCase>(), scope.get<MakePreOrderUseCase>(), scope.get<UpdatePreOrderUserCase>())
}
