/*
 * Builds a MainCategoryAdapter for Koin using the Context held by the resolving scope.
 */
package com.bralavia.ecommerce.di

import android.content.Context

import com.bralavia.ecommerce.adapters.MainCategoryAdapter

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainCategoryAdapterFactory : Function2<Scope, DefinitionParameters, MainCategoryAdapter> {
    /**
     * The definition parameters are ignored, so whatever a caller passes at injection has no
     * effect on the adapter.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainCategoryAdapter =
            MainCategoryAdapter(
                    context = scope.get<Context>()
            )
}
