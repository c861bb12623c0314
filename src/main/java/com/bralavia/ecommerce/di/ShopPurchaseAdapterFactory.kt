/*
 * Creates a ShopPurchaseAdapter for Koin from a ShopPurchaseDelegate supplied by the caller rather
 * than resolved from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.ShopPurchaseAdapter
import com.bralavia.ecommerce.delegates.ShopPurchaseDelegate

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShopPurchaseAdapterFactory : Function2<Scope, DefinitionParameters, ShopPurchaseAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): ShopPurchaseAdapter {
        // Only the first injection parameter is read.
        val delegate: ShopPurchaseDelegate = definitionParameters.component1()
        return ShopPurchaseAdapter(delegate)
    }
}
