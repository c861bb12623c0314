/*
 * Builds a SuperSalePackageViewModel for Koin from the super sale package use case, plus the cart
 * and order preload use cases that ProductDetailViewModelDefinition also resolves.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.order.LoadOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.supersalepackage.SuperSalePackageUseCase
import com.bralavia.ecommerce.viewmodels.SuperSalePackageViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SuperSalePackageViewModelDefinition : (Scope, DefinitionParameters) -> SuperSalePackageViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SuperSalePackageViewModel {
        // The package use case goes in as loadSuperPackage. Like every lookup here, it uses a null
        // qualifier and null parameters, so only the default definition of that type is used.
        return SuperSalePackageViewModel(
            loadSuperPackage = scope.get<SuperSalePackageUseCase>(
                SuperSalePackageUseCase::class, null, null
            ),
            addToCartUseCase = scope.get<AddToCartUseCase>(AddToCartUseCase::class, null, null),
            orderPreloadDataUseCase = scope.get<LoadOrderPreloadDataUseCase>(
                LoadOrderPreloadDataUseCase::class,
                null,
                null
            )
        )
    }
}
