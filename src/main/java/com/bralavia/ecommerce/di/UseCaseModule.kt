/*
 * Registers each use case with Koin as a factory so that injecting one builds it on demand. Each
 * get() is resolved by the constructor parameter's type from definitions elsewhere in the Koin
 * graph. A missing definition fails only when that use case is first requested, not at startup.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.LoadHomeUseCase
import com.bralavia.ecommerce.usecase.authentication.LoadNrcTownShipUseCase
import com.bralavia.ecommerce.usecase.authentication.PreLoadDataForRegisterUseCase
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.cart.LoadCartListUseCase
import com.bralavia.ecommerce.usecase.cart.RemoveFromCartUseCase
import com.bralavia.ecommerce.usecase.cart.UpdateCartUserCase
import com.bralavia.ecommerce.usecase.category.LoadSubCategoriesUseCase
import com.bralavia.ecommerce.usecase.product.AddToFavouriteUseCase
import com.bralavia.ecommerce.usecase.product.LoadFavouriteListUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductByCategoryUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductByMainCategoryUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductBySearchUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductDetailUseCase
import com.bralavia.ecommerce.usecase.product.RemoveFavouriteUseCase
import com.bralavia.ecommerce.usecase.services.ServiceUseCase
import org.koin.dsl.module

/**
 * The definitions take effect only after this module is loaded into a running Koin application.
 */
val useCaseModule = module {
    // Factory scope means every request builds a new use case, so two consumers never share one
    // instance or its state.
    factory { PreLoadDataForRegisterUseCase(get()) }
    factory { LoadNrcTownShipUseCase(get()) }
    factory { LoadHomeUseCase(get()) }
    factory { LoadCartListUseCase(get()) }
    factory { LoadSubCategoriesUseCase(get()) }
    factory { RemoveFromCartUseCase(get()) }
    factory { UpdateCartUserCase(get()) }
    factory { ServiceUseCase(get()) }
    factory { LoadProductByCategoryUseCase(get()) }
    factory { LoadProductByMainCategoryUseCase(get()) }
    // Each get() is matched to its own parameter type, so the two arguments can come from
    // different definitions.
    factory { LoadProductDetailUseCase(get(), get()) }
    factory { AddToCartUseCase(get()) }
    factory { AddToFavouriteUseCase(get(),get()) }
    factory { RemoveFavouriteUseCase(get(),get()) }
    factory { LoadFavouriteListUseCase(get()) }
    factory { LoadProductBySearchUseCase(get()) }
}
