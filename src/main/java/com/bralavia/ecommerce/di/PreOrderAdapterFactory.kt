/*
 * Creates a PreOrderAdapter for Koin from a PreOrderDelegate passed by the caller, and scope
 * definitions play no part.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.PreOrderAdapter
import com.bralavia.ecommerce.delegates.PreOrderDelegate

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreOrderAdapterFactory : Function2<Scope, DefinitionParameters, PreOrderAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): PreOrderAdapter {
        // Resolution fails unless the first injection parameter is a PreOrderDelegate.
        val delegate: PreOrderDelegate = definitionParameters.component1()
        return PreOrderAdapter(delegate)
    }
}
