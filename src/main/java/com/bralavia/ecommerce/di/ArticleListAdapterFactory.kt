/*
 * Koin definition that builds an ArticleListAdapter around an ArticleListDelegate, which the
 * caller must pass as the first definition parameter; the scope itself is not consulted.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.ArticleListAdapter
import com.bralavia.ecommerce.delegates.ArticleListDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ArticleListAdapterFactory = object : Function2<Scope, DefinitionParameters, ArticleListAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ArticleListAdapter {
        return ArticleListAdapter(parameters.component1<ArticleListDelegate>())
    }
}
