/*
 * Creates a new ZoomableImageAdapter with no arguments on each Koin invocation, ignoring the scope
 * and any injection parameters.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.ZoomableImageAdapter

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ZoomableImageAdapterFactory : Function2<Scope, DefinitionParameters, ZoomableImageAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): ZoomableImageAdapter {
        return ZoomableImageAdapter()
    }
}
