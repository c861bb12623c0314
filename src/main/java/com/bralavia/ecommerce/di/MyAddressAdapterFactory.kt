/*
 * Creates a MyAddressAdapter for Koin and hands it the MyAddressViewHolder.Delegate that the
 * caller passes at resolution.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.MyAddressAdapter
import com.bralavia.ecommerce.viewholders.MyAddressViewHolder

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MyAddressAdapterFactory : Function2<Scope, DefinitionParameters, MyAddressAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): MyAddressAdapter {
        // Only the first parameter is read, so any further parameters are ignored.
        val delegate: MyAddressViewHolder.Delegate = definitionParameters.component1()
        return MyAddressAdapter(delegate)
    }
}
