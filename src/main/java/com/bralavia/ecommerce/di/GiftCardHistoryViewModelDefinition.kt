/*
 * Koin factory function producing a GiftCardHistoryViewModel wired to the gift card history use
 * case from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.giftCard.GiftCardHistoryUseCase
import com.bralavia.ecommerce.viewmodels.GiftCardHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GiftCardHistoryViewModelDefinition: Function2<Scope, DefinitionParameters, GiftCardHistoryViewModel> {
    /**
     * Returns a new view model on every call; the use case instance is whatever the scope
     * resolves.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GiftCardHistoryViewModel =  GiftCardHistoryViewModel(scope.get<GiftCardHistoryUseCase>())
}
