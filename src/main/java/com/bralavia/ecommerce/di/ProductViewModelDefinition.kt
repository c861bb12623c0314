/*
 * Builds a ProductViewModel for Koin, the widest definition here, wiring six use cases. They cover
 * category and search listings, search preloading, and the favourite list with its add and remove
 * actions. Every dependency is fetched by class from the scope passed to invoke, with no qualifier
 * and no parameters.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.product.AddToFavouriteUseCase
import com.bralavia.ecommerce.usecase.product.LoadFavouriteListUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductByCategoryUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductBySearchUseCase
import com.bralavia.ecommerce.usecase.product.PreloadBySearchUseCase
import com.bralavia.ecommerce.usecase.product.RemoveFavouriteUseCase
import com.bralavia.ecommerce.viewmodels.ProductViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductViewModelDefinition : (Scope, DefinitionParameters) -> ProductViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProductViewModel {
        // Arguments are named, so their order here need not match the constructor. The
        // LoadProductBySearchUseCase instance is passed as loadSearchProductsUseCase.
        return ProductViewModel(
            loadProductByCategoryUseCase = scope.get<LoadProductByCategoryUseCase>(
                LoadProductByCategoryUseCase::class, null, null
            ),
            loadFavouriteListUseCase = scope.get<LoadFavouriteListUseCase>(
                LoadFavouriteListUseCase::class,
                null,
                null
            ),
            loadSearchProductsUseCase = scope.get<LoadProductBySearchUseCase>(
                LoadProductBySearchUseCase::class, null, null
            ),
            addToFavouriteUseCase = scope.get<AddToFavouriteUseCase>(
                AddToFavouriteUseCase::class, null, null
            ),
            removeFavouriteUseCase = scope.get<RemoveFavouriteUseCase>(
                RemoveFavouriteUseCase::class, null, null
            ),
            preloadBySearchUseCase = scope.get<PreloadBySearchUseCase>(
                PreloadBySearchUseCase::class, null, null
            )
        )
    }
}
