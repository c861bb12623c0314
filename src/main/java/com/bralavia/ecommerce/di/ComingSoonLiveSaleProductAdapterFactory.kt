/*
 * Koin definition for a ComingSoonLiveSaleProductAdapter.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.ComingSoonLiveSaleProductAdapter
import com.bralavia.ecommerce.delegates.LiveSaleProductItemDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ComingSoonLiveSaleProductAdapterFactory = object : Function2<Scope, DefinitionParameters, ComingSoonLiveSaleProductAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ComingSoonLiveSaleProductAdapter {
        // The LiveSaleProductItemDelegate comes from the first definition parameter, so every
        // request must supply it, just as LiveSaleComingSoonProductAdapterFactory expects for the
        // same delegate type.
        return ComingSoonLiveSaleProductAdapter(parameters.component1<LiveSaleProductItemDelegate>())
    }
}
