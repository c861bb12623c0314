/*
 * Creates a FreshChatRestoreIDViewModel for Koin, handing it the restore-id use case looked up in
 * the current scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.freshchatApi.FreshChatRestoreIdUseCase
import com.bralavia.ecommerce.viewmodels.FreshChatRestoreIDViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FreshChatRestoreIDViewModelDefinition: Function2<Scope, DefinitionParameters, FreshChatRestoreIDViewModel> {
    /**
     * A fresh instance is constructed per call; scope.get throws if the use case has no
     * definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FreshChatRestoreIDViewModel =  FreshChatRestoreIDViewModel(scope.get<FreshChatRestoreIdUseCase>())
}
