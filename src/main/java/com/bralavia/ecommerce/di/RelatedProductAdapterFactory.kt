/*
 * Koin definition for a RelatedProductAdapter.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.RelatedProductAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val RelatedProductAdapterFactory = object : Function2<Scope, DefinitionParameters, RelatedProductAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RelatedProductAdapter {
        // The type of the first definition parameter is inferred from the adapter's constructor,
        // so the caller must pass a value of that type.
        return RelatedProductAdapter(parameters.component1())
    }
}
