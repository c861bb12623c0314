/*
 * Koin definition creating a ShopLocationsViewModel with its single dependency taken from the
 * scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.ShopLocationsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShopLocationsViewModelDefinition: Function2<Scope, DefinitionParameters, ShopLocationsViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): ShopLocationsViewModel {
        // A missing binding for that type makes get() throw here.
        return ShopLocationsViewModel(
            p1.get()
        )
    }
}
