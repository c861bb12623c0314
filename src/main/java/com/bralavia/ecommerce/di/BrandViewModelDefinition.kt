/*
 * Builds a BrandViewModel for Koin from three brand use cases, each resolved by type from the
 * scope handed to invoke. They are resolved in argument order: brand loader, detail preload, then
 * products by brand.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.brand.BrandDetailPreloadUseCase
import com.bralavia.ecommerce.usecase.brand.LoadBrandUseCase
import com.bralavia.ecommerce.usecase.brand.ProductListByBrandUseCase
import com.bralavia.ecommerce.viewmodels.BrandViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BrandViewModelDefinition : (Scope, DefinitionParameters) -> BrandViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): BrandViewModel {
        // A new BrandViewModel is created on every call; whether its use cases are shared depends
        // on how those types are registered in Koin.
        return BrandViewModel(
            mLoadBrandUseCase = scope.get<LoadBrandUseCase>(
                LoadBrandUseCase::class, null, null
            ),
            mBrandDetailPreloadUseCase = scope.get<BrandDetailPreloadUseCase>(
                BrandDetailPreloadUseCase::class,
                null,
                null
            ),
            mProductListByBrandUseCase = scope.get<ProductListByBrandUseCase>(
                ProductListByBrandUseCase::class,
                null,
                null
            )
        )
    }
}
