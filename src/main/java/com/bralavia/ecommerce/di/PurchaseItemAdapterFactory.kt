/*
 * Creates a new PurchaseItemAdapter with no arguments on every Koin invocation, ignoring both the
 * scope and any injection parameters.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.PurchaseItemAdapter

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PurchaseItemAdapterFactory : Function2<Scope, DefinitionParameters, PurchaseItemAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): PurchaseItemAdapter {
        return PurchaseItemAdapter()
    }
}
