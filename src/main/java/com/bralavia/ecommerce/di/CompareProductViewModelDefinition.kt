/*
 * Koin factory that creates a CompareProductViewModel from one dependency looked up in the
 * supplied scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.CompareProductViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CompareProductViewModelDefinition: Function2<Scope, DefinitionParameters, CompareProductViewModel>{
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): CompareProductViewModel {
        // The lookup type is inferred from the constructor's single parameter.
        return CompareProductViewModel(
            p1.get()
        )
    }
}
