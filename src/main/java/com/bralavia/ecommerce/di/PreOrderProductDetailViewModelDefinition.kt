/*
 * Creates a PreOrderProductDetailViewModel as a Koin definition, filling its three constructor
 * slots from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.PreOrderProductDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreOrderProductDetailViewModelDefinition: Function2<Scope, DefinitionParameters, PreOrderProductDetailViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): PreOrderProductDetailViewModel {
        // A parameter type with no binding in the scope makes get() throw.
        return PreOrderProductDetailViewModel(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
