/*
 * Creates a FlashSaleAdapter for Koin from a delegate supplied by the caller, and never consults
 * the scope itself.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.FlashSaleAdapter
import com.bralavia.ecommerce.delegates.FlashSaleItemDelegate

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FlashSaleAdapterFactory : Function2<Scope, DefinitionParameters, FlashSaleAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): FlashSaleAdapter {
        // Resolution fails unless the first injection parameter is a FlashSaleItemDelegate.
        val delegate: FlashSaleItemDelegate = definitionParameters.component1()
        return FlashSaleAdapter(delegate)
    }
}
