/*
 * Builds a RedeemProductListViewModel for Koin by resolving its three constructor dependencies
 * from the given scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.RedeemProductListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RedeemProductListViewModelDefinition: Function2<Scope, DefinitionParameters, RedeemProductListViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): RedeemProductListViewModel {
        // Each get() resolves the type its constructor parameter declares.
        return RedeemProductListViewModel(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
