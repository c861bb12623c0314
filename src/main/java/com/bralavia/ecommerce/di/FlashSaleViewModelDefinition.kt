/*
 * Supplies Koin with a FlashSaleViewModel, fetching both constructor arguments from the scope on
 * each call.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.FlashSaleViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FlashSaleViewModelDefinition: Function2<Scope, DefinitionParameters, FlashSaleViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): FlashSaleViewModel {
        // Arguments resolve in constructor order, by parameter type.
        return FlashSaleViewModel(
            p1.get(),
            p1.get()
        )
    }
}
