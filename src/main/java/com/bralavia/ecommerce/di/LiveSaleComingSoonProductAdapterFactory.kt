/*
 * Koin definition for a LiveSaleComingSoonProductAdapter.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.LiveSaleComingSoonProductAdapter
import com.bralavia.ecommerce.delegates.LiveSaleProductItemDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LiveSaleComingSoonProductAdapterFactory = object : Function2<Scope, DefinitionParameters, LiveSaleComingSoonProductAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSaleComingSoonProductAdapter {
        // Wraps the LiveSaleProductItemDelegate read from the first definition parameter; nothing
        // is resolved from the scope, so the caller decides which delegate instance the adapter
        // holds.
        return LiveSaleComingSoonProductAdapter(
                parameters.component1<LiveSaleProductItemDelegate>()
        )
    }
}
