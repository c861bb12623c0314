/*
 * Creates a new ServiceAdapter with no arguments whenever Koin invokes it, ignoring both the scope
 * and any parameters passed.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.ServiceAdapter

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServiceAdapterFactory : Function2<Scope, DefinitionParameters, ServiceAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): ServiceAdapter {
        return ServiceAdapter()
    }
}
