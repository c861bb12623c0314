/*
 * Koin definition that builds a LiveSaleItemAdapter whose LiveSaleDelegate is taken by position
 * from the first definition parameter, so the caller must supply it on every request.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.LiveSaleItemAdapter
import com.bralavia.ecommerce.delegates.LiveSaleDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LiveSaleItemAdapterFactory = object : Function2<Scope, DefinitionParameters, LiveSaleItemAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSaleItemAdapter {
        return LiveSaleItemAdapter(parameters.component1<LiveSaleDelegate>())
    }
}
