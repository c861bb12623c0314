/*
 * Creates a SimpleSpinnerAdapter for Koin from the scope's Context, and injection parameters are
 * ignored.
 */
package com.bralavia.ecommerce.di

import android.content.Context

import com.bralavia.ecommerce.adapters.SimpleSpinnerAdapter

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SimpleSpinnerAdapterFactory : Function2<Scope, DefinitionParameters, SimpleSpinnerAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): SimpleSpinnerAdapter {
        // A Context must be defined in the scope, or resolution fails.
        return SimpleSpinnerAdapter(scope.get<Context>())
    }
}
