/*
 * Koin definition building a PreOrderProductListingViewModel from a single scope-resolved
 * dependency.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.PreOrderProductListingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreOrderProductListingViewModelDefinition: Function2<Scope, DefinitionParameters, PreOrderProductListingViewModel>{
    /**
     * invoke lets this object stand in wherever Koin expects a definition lambda.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): PreOrderProductListingViewModel {
        return PreOrderProductListingViewModel(
            p1.get()
        )
    }
}
