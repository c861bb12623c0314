/*
 * Creates a FlashSaleHomeItemAdapter for Koin from a caller-supplied FlashSaleItemDelegate, the
 * same delegate type that FlashSaleAdapterFactory receives.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.FlashSaleHomeItemAdapter
import com.bralavia.ecommerce.delegates.FlashSaleItemDelegate

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FlashSaleHomeItemAdapterFactory :
    Function2<Scope, DefinitionParameters, FlashSaleHomeItemAdapter> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): FlashSaleHomeItemAdapter {
        // This is taken from the first injection parameter, and the scope is ignored, so callers
        // must pass the delegate themselves.
        val delegate: FlashSaleItemDelegate = definitionParameters.component1()
        return FlashSaleHomeItemAdapter(delegate)
    }
}
