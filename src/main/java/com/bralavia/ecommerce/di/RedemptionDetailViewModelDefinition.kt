/*
 * Creates a RedemptionDetailViewModel through Koin, resolving its one constructor dependency from
 * the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.RedemptionDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RedemptionDetailViewModelDefinition: Function2<Scope, DefinitionParameters, RedemptionDetailViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): RedemptionDetailViewModel {
        // Resolution fails at this point if the scope holds no matching binding.
        return RedemptionDetailViewModel(
            p1.get()
        )
    }
}
