/*
 * Builds an AccountViewModel for Koin by resolving its two profile use cases from the scope it is
 * called with. The object is itself a function of scope and definition parameters, so it can be
 * passed wherever Koin expects a definition.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.profile.EditProfileUseCase
import com.bralavia.ecommerce.usecase.profile.LoadProfileUseCase
import com.bralavia.ecommerce.viewmodels.AccountViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AccountViewModelDefinition : (Scope, DefinitionParameters) -> AccountViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): AccountViewModel {
        return AccountViewModel(
            loadProfileUseCase = scope.get<LoadProfileUseCase>(
                LoadProfileUseCase::class,
                null,
                null
            ),
            editProfileUseCase = scope.get<EditProfileUseCase>(
                EditProfileUseCase::class,
                null,
                null
            )
        )
    }
}
