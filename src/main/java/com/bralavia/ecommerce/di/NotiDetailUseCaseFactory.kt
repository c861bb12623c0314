/*
 * Creates a NotiDetailUseCase for Koin, taking its apiService from the scope that invokes this
 * factory.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.notification.NotiDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotiDetailUseCaseFactory : (Scope, DefinitionParameters) -> NotiDetailUseCase {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NotiDetailUseCase {
        // The service type that Koin looks up is inferred from the apiService parameter.
        return NotiDetailUseCase(
            apiService = scope.get()
        )
    }
}
