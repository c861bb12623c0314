/*
 * Koin definition that builds a BrandCategoryAdapter; its BrandCategoryDelegate is not looked up
 * in the scope but taken from the first parameter supplied when the adapter is requested.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.BrandCategoryAdapter
import com.bralavia.ecommerce.delegates.BrandCategoryDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val BrandCategoryAdapterFactory = object : Function2<Scope, DefinitionParameters, BrandCategoryAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrandCategoryAdapter {
        return BrandCategoryAdapter(parameters.component1<BrandCategoryDelegate>())
    }
}
