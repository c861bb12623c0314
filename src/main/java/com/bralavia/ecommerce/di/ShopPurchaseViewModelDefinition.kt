/*
 * Creates a ShopPurchaseViewModel for Koin, resolving both constructor dependencies from the scope
 * handed to invoke.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.ShopPurchaseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShopPurchaseViewModelDefinition: Function2<Scope, DefinitionParameters, ShopPurchaseViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): ShopPurchaseViewModel {
        // Each get() resolves by its parameter's declared type.
        return ShopPurchaseViewModel(
            p1.get(),
            p1.get()
        )
    }
}
