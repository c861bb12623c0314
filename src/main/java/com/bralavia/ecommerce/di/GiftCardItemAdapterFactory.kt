/*
 * Koin definition that creates a new GiftCardItemAdapter with no arguments, ignoring both the
 * scope and any definition parameters passed to it.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.GiftCardItemAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val GiftCardItemAdapterFactory = object : Function2<Scope, DefinitionParameters, GiftCardItemAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GiftCardItemAdapter {
        return GiftCardItemAdapter()
    }
}
