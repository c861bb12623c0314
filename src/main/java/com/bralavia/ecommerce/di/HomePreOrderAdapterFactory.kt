/*
 * Creates a HomePreOrderAdapter for Koin from a PreOrderProductDelegate given at resolution time,
 * the same delegate type that PreOrderProductAdapterFactory also expects.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.HomePreOrderAdapter
import com.bralavia.ecommerce.delegates.PreOrderProductDelegate

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomePreOrderAdapterFactory : Function2<Scope, DefinitionParameters, HomePreOrderAdapter> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): HomePreOrderAdapter {
        // This is read by position as the first parameter, and the scope is not used.
        val delegate: PreOrderProductDelegate = definitionParameters.component1()
        return HomePreOrderAdapter(delegate)
    }
}
