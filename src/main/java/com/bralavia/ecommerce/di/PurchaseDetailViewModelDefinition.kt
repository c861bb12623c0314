/*
 * Koin definition for PurchaseDetailViewModel; both constructor arguments come from the scope
 * passed to invoke.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.PurchaseDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PurchaseDetailViewModelDefinition: Function2<Scope, DefinitionParameters, PurchaseDetailViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): PurchaseDetailViewModel {
        // A fresh view model is built on every invoke call.
        return PurchaseDetailViewModel(
            p1.get(),
            p1.get()
        )
    }
}
