/*
 * Creates a MostPopularAdapter entirely from scope lookups, so, unlike the factories that take a
 * delegate, it needs no injection parameters.
 */
package com.bralavia.ecommerce.di

import android.content.Context

import com.bralavia.ecommerce.adapters.MostPopularAdapter
import com.bralavia.ecommerce.delegates.HomeDelegate

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MostPopularAdapterFactory : Function2<Scope, DefinitionParameters, MostPopularAdapter> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): MostPopularAdapter {
        // Both the Context and the HomeDelegate must already be defined in the scope, or
        // resolution fails.
        return MostPopularAdapter(scope.get<Context>(), scope.get<HomeDelegate>())
    }
}
