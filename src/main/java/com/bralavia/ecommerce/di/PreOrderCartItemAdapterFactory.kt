/*
 * Koin definition that builds a PreOrderCartItemAdapter around a
 * PreOrderCartItemViewHolder.Delegate, which is read from the first definition parameter rather
 * than resolved from the scope, so callers must pass it.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.PreOrderCartItemAdapter
import com.bralavia.ecommerce.viewholders.PreOrderCartItemViewHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PreOrderCartItemAdapterFactory = object : Function2<Scope, DefinitionParameters, PreOrderCartItemAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PreOrderCartItemAdapter {
        return PreOrderCartItemAdapter(parameters.component1<PreOrderCartItemViewHolder.Delegate>())
    }
}
