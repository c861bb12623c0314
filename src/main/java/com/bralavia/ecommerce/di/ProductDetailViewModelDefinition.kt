/*
 * Builds a ProductDetailViewModel for Koin from three use cases, covering product detail loading,
 * adding to cart and order preload data. Each one is resolved by type from the given scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.order.LoadOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductDetailUseCase
import com.bralavia.ecommerce.viewmodels.ProductDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductDetailViewModelDefinition : (Scope, DefinitionParameters) -> ProductDetailViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProductDetailViewModel {
        // AddToCartUseCase and LoadOrderPreloadDataUseCase are also requested by
        // SuperSalePackageViewModelDefinition, so both view models receive whatever instance
        // Koin's registration for those types yields.
        return ProductDetailViewModel(
            productDetailUseCase = scope.get<LoadProductDetailUseCase>(
                LoadProductDetailUseCase::class,
                null,
                null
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
