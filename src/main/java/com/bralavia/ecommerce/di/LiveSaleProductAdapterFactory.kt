/*
 * Koin definition for a LiveSaleProductAdapter that draws its dependencies from two sources.
 */
package com.bralavia.ecommerce.di

import android.content.Context
import com.bralavia.ecommerce.adapters.LiveSaleProductAdapter
import com.bralavia.ecommerce.delegates.LiveSaleProductItemDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LiveSaleProductAdapterFactory = object : Function2<Scope, DefinitionParameters, LiveSaleProductAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSaleProductAdapter {
        // The Context is resolved from the scope, while the LiveSaleProductItemDelegate must be
        // passed by the caller as the first definition parameter.
        return LiveSaleProductAdapter(
                scope.get<Context>(),
                parameters.component1<LiveSaleProductItemDelegate>()
        )
    }
}
