/*
 * Builds a GiftCardTopUpViewModel for Koin, supplying the top-up use case resolved from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.giftCard.GiftCardTopUpUseCase
import com.bralavia.ecommerce.viewmodels.GiftCardTopUpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GiftCardTopUpViewModelDefinition: Function2<Scope, DefinitionParameters, GiftCardTopUpViewModel> {
    /**
     * One new view model per invocation; scope.get fails if no top-up use case is defined.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GiftCardTopUpViewModel =  GiftCardTopUpViewModel(scope.get<GiftCardTopUpUseCase>())
}
