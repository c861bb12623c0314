/*
 * Assembles a PreOrderDetailViewModel for Koin from two use cases that are themselves resolved
 * through the same scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.preorder.CancelPreOrderUseCase
import com.bralavia.ecommerce.usecase.preorder.PreOrderDetailsUseCase
import com.bralavia.ecommerce.viewmodels.PreOrderDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreOrderDetailViewModelFactory : Function2<Scope, DefinitionParameters, PreOrderDetailViewModel> {
    /**
     * Dependencies are fetched left to right, PreOrderDetailsUseCase then CancelPreOrderUseCase,
     * and each needs its own registered definition or the lookup throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PreOrderDetailViewModel = PreOrderDetailViewModel(scope.get<PreOrderDetailsUseCase>(), scope.get<CancelPreOrderUseCase>())
}
