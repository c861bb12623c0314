/*
 * Builds a LoadFlashSaleEventDetailUseCase for Koin from one dependency resolved in the calling
 * scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.flashSale.LoadFlashSaleEventDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadFlashSaleEventDetailUseCaseFactory : (Scope, DefinitionParameters) -> LoadFlashSaleEventDetailUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadFlashSaleEventDetailUseCase {
        // The argument is positional, so the type of the constructor's first parameter decides
        // what scope.get() looks up.
        return LoadFlashSaleEventDetailUseCase(
            scope.get()
        )
    }
}
