/*
 * Supplies a LocationViewModel to Koin without resolving anything from the scope, since the view
 * model takes no constructor arguments.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.authentication.LocationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin DI: LocationViewModel instantiation
 */
object LocationViewModelDefinition : (Scope, DefinitionParameters) -> LocationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): LocationViewModel {
        return LocationViewModel()
    }

}
