/*
 * Produces a ProductActionViewModel for Koin, resolving its two constructor dependencies from the
 * scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.ProductActionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductActionViewModelDefinition: Function2<Scope, DefinitionParameters, ProductActionViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): ProductActionViewModel {
        // Each get() is typed by the constructor parameter at the same position.
        return ProductActionViewModel(
            p1.get(),
            p1.get()
        )
    }
}
