/*
 * Koin definition constructing a GiftCardScanDetailViewModel with the scan use case taken from the
 * scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.giftCard.GiftCardScanUseCase
import com.bralavia.ecommerce.viewmodels.GiftCardScanDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GiftCardScanDetailViewModelDefinition: Function2<Scope, DefinitionParameters, GiftCardScanDetailViewModel> {
    /**
     * Each call constructs a separate view model; the dependency lookup happens at call time, not
     * at registration.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GiftCardScanDetailViewModel =  GiftCardScanDetailViewModel(scope.get<GiftCardScanUseCase>())
}
