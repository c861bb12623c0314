/*
 * Supplies Koin with a ScanGiftCardViewModel, which needs no dependencies, so nothing is read from
 * the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.ScanGiftCardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScanGiftCardViewModelDefinition: Function2<Scope, DefinitionParameters, ScanGiftCardViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): ScanGiftCardViewModel {
        // Each call returns a new instance.
        return ScanGiftCardViewModel()
    }
}
