/*
 * Koin definition returning a RedemptionListViewModel whose three constructor arguments are all
 * resolved from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.RedemptionListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RedemptionListViewModelDefinition: Function2<Scope, DefinitionParameters, RedemptionListViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): RedemptionListViewModel {
        // Argument types come from the constructor signature, in order.
        return RedemptionListViewModel(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
