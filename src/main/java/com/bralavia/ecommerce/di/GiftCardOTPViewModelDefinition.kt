/*
 * Produces a GiftCardOTPViewModel for Koin, injecting the OTP use case resolved from the given
 * scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.giftCard.GiftCardOTPUseCase
import com.bralavia.ecommerce.viewmodels.GiftCardOTPViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GiftCardOTPViewModelDefinition: Function2<Scope, DefinitionParameters, GiftCardOTPViewModel> {
    /**
     * A new view model per call; resolution throws if the use case is not registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GiftCardOTPViewModel =  GiftCardOTPViewModel(scope.get<GiftCardOTPUseCase>())
}
