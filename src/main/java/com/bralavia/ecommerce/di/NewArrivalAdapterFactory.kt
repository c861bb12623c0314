/*
 * Koin definition for a NewArrivalAdapter.
 */
package com.bralavia.ecommerce.di

import android.content.Context
import com.bralavia.ecommerce.adapters.NewArrivalAdapter
import com.bralavia.ecommerce.delegates.HomeDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val NewArrivalAdapterFactory = object : Function2<Scope, DefinitionParameters, NewArrivalAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewArrivalAdapter {
        // Both arguments come from the scope, not from definition parameters: a Context and a
        // HomeDelegate must each be resolvable where the adapter is requested.
        return NewArrivalAdapter(
                scope.get<Context>(),
                scope.get<HomeDelegate>()
        )
    }
}
