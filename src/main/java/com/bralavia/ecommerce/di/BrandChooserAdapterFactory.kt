/*
 * Koin definition that builds a BrandChooserAdapter from the Context resolved in the requesting
 * scope; any definition parameters passed in are ignored.
 */
package com.bralavia.ecommerce.di

import android.content.Context
import com.bralavia.ecommerce.adapters.BrandChooserAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val BrandChooserAdapterFactory = object : Function2<Scope, DefinitionParameters, BrandChooserAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrandChooserAdapter {
        return BrandChooserAdapter(scope.get<Context>())
    }
}
