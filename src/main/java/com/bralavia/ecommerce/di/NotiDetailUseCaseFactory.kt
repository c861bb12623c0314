package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.notification.NotiDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotiDetailUseCaseFactory {

    /**
     * Creation fails if scope holds no definition matching apiService's type.
     */
    operator fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NotiDetailUseCase {
        return NotiDetailUseCase(
            apiService = scope.get()
        )
    }
}
