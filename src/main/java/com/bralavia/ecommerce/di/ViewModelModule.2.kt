/*
 * Gathers these ViewModel definitions into one Koin module so the application can load them
 * together. Each viewModel call registers a factory that Koin's Android integration ties to a
 * ViewModelStore, so screens sharing that store get the same instance until it is cleared. The
 * order of registration has no effect, because a definition's get() calls run only when its
 * ViewModel is first built.
 */
package com.bralavia.ecommerce.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * module { } only records definitions and constructs nothing when it is declared or loaded, so a
 * missing dependency shows up on first use unless the module is checked explicitly.
 */
val viewModelModule = module {
    // Passing the definition through the named parameter lets each file keep its own constructor
    // wiring, while this list only decides which ViewModels get registered.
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
    // Each entry is keyed by its ViewModel class, so listing a definition here is what lets
    // screens request that ViewModel by type.
    viewModel(definition = AuthenticationViewModelDefinition)
    viewModel(definition = AuthDataLoaderViewModelDefinition)
    viewModel(definition = OtpViewModelDefinition)
    viewModel(definition = LocationViewModelDefinition)
    viewModel(definition = ProductViewModelDefinition)
    viewModel(definition = ProductDetailViewModelDefinition)
    viewModel(definition = AccountViewModelDefinition)
    viewModel(definition = ServerDetailsViewModelDefinition)
    viewModel(definition = ProductActionViewModelDefinition)
    viewModel(definition = CompareProductViewModelDefinition)
    viewModel(definition = ShopLocationsViewModelDefinition)
    viewModel(definition = ShopPurchaseViewModelDefinition)
    viewModel(definition = PurchaseDetailViewModelDefinition)
    viewModel(definition = FlashSaleViewModelDefinition)
    viewModel(definition = ScanGiftCardViewModelDefinition)
    viewModel(definition = RedeemProductListViewModelDefinition)
    viewModel(definition = RedemptionDetailViewModelDefinition)
    viewModel(definition = RedemptionListViewModelDefinition)
    viewModel(definition = PreOrderProductListingViewModelDefinition)
    viewModel(definition = PreOrderProductDetailViewModelDefinition)
    viewModel(definition = PreOrderConfirmViewModelDefinition)
    viewModel(definition = FacebookAndGoogleViewModelDefinition)
    viewModel(definition = LiveSaleDetailViewModelDefinition)
    viewModel(definition = LiveSaleEventListViewModelDefinition)
    viewModel(definition = LiveSaleNowItemViewModelDefinition)
    viewModel(definition = LiveSaleItemViewModelDefinition)
    viewModel(definition = FreshChatRestoreIDViewModelDefinition)
    viewModel(definition = GiftCardScanDetailViewModelDefinition)
    viewModel(definition = GiftCardOTPViewModelDefinition)
    viewModel(definition = GiftCardTopUpViewModelDefinition)
    viewModel(definition = GiftCardHistoryViewModelDefinition)
    viewModel(definition = PopupBannerListViewModelDefinition)
    viewModel(definition = LuckyWheelsViewModelDefinition)
    viewModel(definition = SuperSalePackageViewModelDefinition)
    viewModel(definition = BrandViewModelDefinition)
    viewModel(definition = CouponViewModelDefinition)
    // To add a ViewModel, write its definition and add one line here, and make sure the new type
    // is not already declared in another loaded module.
    viewModel(definition = ArticleViewModelDefinition)
    // PreOrderDetailViewModel is declared by UseCaseModuleFunction (PreOrderDetailViewModelFactory);
    // a second declaration here would be refused.
}
