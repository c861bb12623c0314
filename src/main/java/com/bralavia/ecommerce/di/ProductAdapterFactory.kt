/*
 * Builds a ProductAdapter for Koin from a ProductDelegate that the caller supplies as the first
 * definition parameter.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.ProductAdapter
import com.bralavia.ecommerce.delegates.ProductDelegate

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductAdapterFactory : Function2<Scope, DefinitionParameters, ProductAdapter> {
    /**
     * Nothing is read from the scope, so each injection site must pass the delegate itself.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductAdapter =
            ProductAdapter(
                    delegate = parameters.component1<ProductDelegate>()
            )
}
