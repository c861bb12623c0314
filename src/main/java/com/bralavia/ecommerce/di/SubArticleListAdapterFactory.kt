/*
 * Koin definition that creates a new SubArticleListAdapter with no constructor arguments; the
 * scope and any definition parameters passed in are not used.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.SubArticleListAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SubArticleListAdapterFactory = object : Function2<Scope, DefinitionParameters, SubArticleListAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubArticleListAdapter {
        return SubArticleListAdapter()
    }
}
