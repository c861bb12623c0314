/*
 * Creates a PreOrderProductAdapter for Koin from a caller-supplied PreOrderProductDelegate, the
 * same delegate type that HomePreOrderAdapterFactory takes.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.PreOrderProductAdapter
import com.bralavia.ecommerce.delegates.PreOrderProductDelegate

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreOrderProductAdapterFactory : Function2<Scope, DefinitionParameters, PreOrderProductAdapter> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): PreOrderProductAdapter {
        // This is taken from the first injection parameter, and a missing or wrongly typed value
        // makes resolution fail.
        val delegate: PreOrderProductDelegate = definitionParameters.component1()
        return PreOrderProductAdapter(delegate)
    }
}
