/*
 * Creates a PromotionItemAdapter for Koin and gives it the PromotionItemViewHolder.Delegate
 * supplied when the adapter is requested.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.PromotionItemAdapter
import com.bralavia.ecommerce.viewholders.PromotionItemViewHolder

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PromotionItemAdapterFactory : Function2<Scope, DefinitionParameters, PromotionItemAdapter> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): PromotionItemAdapter {
        // This must be the first injection parameter, and both extra parameters and the scope are
        // ignored.
        val delegate: PromotionItemViewHolder.Delegate = definitionParameters.component1()
        return PromotionItemAdapter(delegate)
    }
}
