/*
 * Produces the LoginUseCase for Koin, wiring in the APIService obtained from the scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.authentication.LoginUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginUseCaseFactory : Function2<Scope, DefinitionParameters, LoginUseCase> {
    /**
     * A new LoginUseCase is built per invocation; any APIService lookup failure propagates to the
     * caller.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoginUseCase(scope.get<APIService>())
}
