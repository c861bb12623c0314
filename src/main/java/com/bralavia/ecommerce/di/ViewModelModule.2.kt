package com.bralavia.ecommerce.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each entry lets Koin build that ViewModel on request and keep it for its owner's ViewModel
 * lifetime. A class missing here cannot be injected through viewModel.
 */
val viewModelModule = module {
    viewModel(definition = MainViewModelDefinition)
    viewModel(definition = CategoryViewModelDefinition)
    viewModel(definition = OrderConfirmViewModelDefinition)
    viewModel(definition = OrderListViewModelDefinition)
    viewModel(definition = AddressViewModelDefinition)
    viewModel(definition = PromotionArticleViewModelDefinition)
    viewModel(definition = PromotionItemViewModelDefinition)
    viewModel(definition = NotificationViewModelDefinition)
    viewModel(definition = NewArrivalListViewModelDefinition)
    viewModel(definition = MostPopularByCategoryViewModelDefinition)
    viewModel(definition = AddressStateListViewModelDefinition)
    viewModel(definition = SupportViewModelDefinition)
}
