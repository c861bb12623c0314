/*
 * Builds an AuthenticationViewModel for Koin, resolving all three constructor arguments from the
 * scope it is handed.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthenticationViewModelDefinition: Function2<Scope, DefinitionParameters, AuthenticationViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): AuthenticationViewModel {
        // Each get() takes its type from the matching constructor parameter.
        return AuthenticationViewModel(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
