/*
 * Builds a ServerDetailsViewModel for Koin from one dependency resolved in the supplied scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.ServerDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServerDetailsViewModelDefinition: Function2<Scope, DefinitionParameters, ServerDetailsViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): ServerDetailsViewModel {
        // get() infers the wanted type from the constructor parameter.
        return ServerDetailsViewModel(
            p1.get()
        )
    }
}
