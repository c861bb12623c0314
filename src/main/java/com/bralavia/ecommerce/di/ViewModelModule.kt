/*
 * Registers the app's view models with Koin so screens can get them from the dependency container
 * instead of building them by hand. Each block repeats the same steps. A lambda builds one view
 * model from container-resolved collaborators, and a BeanDefinition keyed by that view model's
 * class holds it. The definition is set to the Factory kind, declared with default options, then
 * flagged as a view model. Nothing is constructed when the module loads: each get() and
 * androidApplication() call runs only when that class is requested, so a repository with no
 * definition surfaces at request time rather than at startup.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.AccountViewModel
import com.bralavia.ecommerce.viewmodels.AddressStateListViewModel
import com.bralavia.ecommerce.viewmodels.AddressViewModel
import com.bralavia.ecommerce.viewmodels.ArticleViewModel
import com.bralavia.ecommerce.viewmodels.BrandViewModel
import com.bralavia.ecommerce.viewmodels.CategoryViewModel
import com.bralavia.ecommerce.viewmodels.CompareProductViewModel
import com.bralavia.ecommerce.viewmodels.CouponViewModel
import com.bralavia.ecommerce.viewmodels.FlashSaleViewModel
import com.bralavia.ecommerce.viewmodels.FreshChatRestoreIDViewModel
import com.bralavia.ecommerce.viewmodels.GiftCardHistoryViewModel
import com.bralavia.ecommerce.viewmodels.GiftCardOTPViewModel
import com.bralavia.ecommerce.viewmodels.GiftCardScanDetailViewModel
import com.bralavia.ecommerce.viewmodels.GiftCardTopUpViewModel
import com.bralavia.ecommerce.viewmodels.LiveSaleDetailViewModel
import com.bralavia.ecommerce.viewmodels.LiveSaleEventListViewModel
import com.bralavia.ecommerce.viewmodels.LiveSaleItemViewModel
import com.bralavia.ecommerce.viewmodels.LiveSaleNowItemViewModel
import com.bralavia.ecommerce.viewmodels.LuckyWheelsViewModel
import com.bralavia.ecommerce.viewmodels.MainViewModel
import com.bralavia.ecommerce.viewmodels.MostPopularByCategoryViewModel
import com.bralavia.ecommerce.viewmodels.NewArrivalListViewModel
import com.bralavia.ecommerce.viewmodels.NotificationViewModel
import com.bralavia.ecommerce.viewmodels.OrderConfirmViewModel
import com.bralavia.ecommerce.viewmodels.OrderListViewModel
import com.bralavia.ecommerce.viewmodels.PopupBannerListViewModel
import com.bralavia.ecommerce.viewmodels.PreOrderConfirmViewModel
import com.bralavia.ecommerce.viewmodels.PreOrderProductDetailViewModel
import com.bralavia.ecommerce.viewmodels.PreOrderProductListingViewModel
import com.bralavia.ecommerce.viewmodels.ProductActionViewModel
import com.bralavia.ecommerce.viewmodels.ProductDetailViewModel
import com.bralavia.ecommerce.viewmodels.ProductViewModel
import com.bralavia.ecommerce.viewmodels.PromotionArticleViewModel
import com.bralavia.ecommerce.viewmodels.PromotionItemViewModel
import com.bralavia.ecommerce.viewmodels.PurchaseDetailViewModel
import com.bralavia.ecommerce.viewmodels.RedeemProductListViewModel
import com.bralavia.ecommerce.viewmodels.RedemptionDetailViewModel
import com.bralavia.ecommerce.viewmodels.RedemptionListViewModel
import com.bralavia.ecommerce.viewmodels.ScanGiftCardViewModel
import com.bralavia.ecommerce.viewmodels.ServerDetailsViewModel
import com.bralavia.ecommerce.viewmodels.ShopLocationsViewModel
import com.bralavia.ecommerce.viewmodels.ShopPurchaseViewModel
import com.bralavia.ecommerce.viewmodels.SuperSalePackageViewModel
import com.bralavia.ecommerce.viewmodels.SupportViewModel
import com.bralavia.ecommerce.viewmodels.authentication.AuthDataLoaderViewModel
import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel
import com.bralavia.ecommerce.viewmodels.authentication.FacebookAndGoogleViewModel
import com.bralavia.ecommerce.viewmodels.authentication.LocationViewModel
import com.bralavia.ecommerce.viewmodels.authentication.OtpViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.dsl.module

// Every view model is declared as a factory definition and flagged as a view model.
val viewModelModule = module {

        // Builds a MainViewModel from the Android Application and four repositories. Each get()
        // chooses its definition from the type of the constructor parameter it fills, and the
        // named arguments keep that mapping right whatever order the constructor declares them in.
        val mainViewModelDefinition: Definition<out Any?> = {
            MainViewModel(
                app = androidApplication(),
                repository = get(),
                productRepository = get(),
                accountRepository = get(),
                flashSaleRepository = get()
            )
        }
        // The two nulls leave the definition with no qualifier and no scope name, so it is found
        // only through its primary type, MainViewModel::class. Because the type argument is Any?,
        // the compiler does not check that the attached lambda returns that class.
        val factoryMainViewModel0 = BeanDefinition<Any?>(null, null, MainViewModel::class)
        // The lambda is stored here, not called; Koin invokes it again on every resolution of
        // MainViewModel.
        factoryMainViewModel0.definition = mainViewModelDefinition
        // Factory means every resolution builds a fresh object, so two separate requests yield two
        // distinct MainViewModels. Keeping one instance per screen is left to the Android
        // ViewModelProvider that Koin's view-model lookup goes through.
        factoryMainViewModel0.kind = Kind.Factory
        // The first false keeps Koin from building the instance at startup, when a screen may not
        // yet need it. The second false forbids overriding, so another definition for
        // MainViewModel is rejected instead of quietly replacing this one.
        declareDefinition(factoryMainViewModel0, Options(false, false))
        // The flag is set after declareDefinition, which works because the registry holds this
        // same object and the flag is read only at lookup. Without this call the entry is a plain
        // factory that Koin's Android view-model helpers do not treat as a view model.
        factoryMainViewModel0.setIsViewModel()

        // CategoryViewModel needs only the product repository and the Application, so it does not
        // touch account or flash-sale state.
        val categoryViewModelDefinition: Definition<out Any?> = {
            CategoryViewModel(
                productRepository = get(),
                app = androidApplication()
            )
        }
        val factoryCategoryViewModel1 = BeanDefinition<Any?>(null, null, CategoryViewModel::class)
        factoryCategoryViewModel1.definition = categoryViewModelDefinition
        factoryCategoryViewModel1.kind = Kind.Factory
        // Same non-eager, non-overriding options as the first block; a second CategoryViewModel
        // definition anywhere in the loaded modules would be refused.
        declareDefinition(factoryCategoryViewModel1, Options(false, false))
        factoryCategoryViewModel1.setIsViewModel()

        // The parameter named repository is resolved by its declared type in
        // AuthenticationViewModel's constructor. The same name in other blocks can therefore point
        // at different repository classes.
        val authenticationViewModelDefinition: Definition<out Any?> = {
            AuthenticationViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryAuthenticationViewModel2 = BeanDefinition<Any?>(null, null, AuthenticationViewModel::class)
        factoryAuthenticationViewModel2.definition = authenticationViewModelDefinition
        factoryAuthenticationViewModel2.kind = Kind.Factory
        declareDefinition(factoryAuthenticationViewModel2, Options(false, false))
        factoryAuthenticationViewModel2.setIsViewModel()

        // AuthDataLoaderViewModel pulls both the account and core repositories. Resolution is by
        // type, so the two must be distinct types or both parameters would receive the same
        // definition.
        val authDataLoaderViewModelDefinition: Definition<out Any?> = {
            AuthDataLoaderViewModel(
                accountRepository = get(),
                coreRepository = get(),
                app = androidApplication()
            )
        }
        // The numeric suffix on these local names only keeps them unique inside the module lambda;
        // two vals with the same name would not compile.
        val factoryAuthDataLoaderViewModel3 = BeanDefinition<Any?>(null, null, AuthDataLoaderViewModel::class)
        factoryAuthDataLoaderViewModel3.definition = authDataLoaderViewModelDefinition
        factoryAuthDataLoaderViewModel3.kind = Kind.Factory
        declareDefinition(factoryAuthDataLoaderViewModel3, Options(false, false))
        factoryAuthDataLoaderViewModel3.setIsViewModel()

        // OtpViewModel gets a general repository plus the account repository. Arguments are
        // evaluated in the written order, so the Application is fetched between the two get()
        // calls.
        val otpViewModelDefinition: Definition<out Any?> = {
            OtpViewModel(
                repository = get(),
                app = androidApplication(),
                accountRepository = get()
            )
        }
        val factoryOtpViewModel4 = BeanDefinition<Any?>(null, null, OtpViewModel::class)
        factoryOtpViewModel4.definition = otpViewModelDefinition
        factoryOtpViewModel4.kind = Kind.Factory
        declareDefinition(factoryOtpViewModel4, Options(false, false))
        factoryOtpViewModel4.setIsViewModel()

        // LocationViewModel resolves its collaborators afresh on each creation; whether they are
        // shared objects depends on how those repositories are declared, not on this factory.
        val locationViewModelDefinition: Definition<out Any?> = {
            LocationViewModel(
                repository = get(),
                app = androidApplication(),
                accountRepository = get()
            )
        }
        val factoryLocationViewModel5 = BeanDefinition<Any?>(null, null, LocationViewModel::class)
        factoryLocationViewModel5.definition = locationViewModelDefinition
        factoryLocationViewModel5.kind = Kind.Factory
        declareDefinition(factoryLocationViewModel5, Options(false, false))
        factoryLocationViewModel5.setIsViewModel()

        // ProductViewModel is one of the few view models here that receives the flash-sale
        // repository alongside its main repository.
        val productViewModelDefinition: Definition<out Any?> = {
            ProductViewModel(
                repository = get(),
                app = androidApplication(),
                flashSaleRepository = get()
            )
        }
        val factoryProductViewModel6 = BeanDefinition<Any?>(null, null, ProductViewModel::class)
        factoryProductViewModel6.definition = productViewModelDefinition
        // Factory kind: opening the product screen from two separate owners gives each owner its
        // own ProductViewModel.
        factoryProductViewModel6.kind = Kind.Factory
        declareDefinition(factoryProductViewModel6, Options(false, false))
        factoryProductViewModel6.setIsViewModel()

        // ProductDetailViewModel mixes the product and core repositories; if either has no
        // definition, Koin throws when this lambda runs, not when the module is loaded.
        val productDetailViewModelDefinition: Definition<out Any?> = {
            ProductDetailViewModel(
                productRepository = get(),
                app = androidApplication(),
                coreRepository = get()
            )
        }
        val factoryProductDetailViewModel7 = BeanDefinition<Any?>(null, null, ProductDetailViewModel::class)
        factoryProductDetailViewModel7.definition = productDetailViewModelDefinition
        factoryProductDetailViewModel7.kind = Kind.Factory
        declareDefinition(factoryProductDetailViewModel7, Options(false, false))
        factoryProductDetailViewModel7.setIsViewModel()

        // AccountViewModel takes three repositories plus the Application, four dependencies in
        // all, and is among the widest constructors in this module.
        val accountViewModelDefinition: Definition<out Any?> = {
            AccountViewModel(
                repository = get(),
                locationRepository = get(),
                productRepository = get(),
                app = androidApplication()
            )
        }
        // The primary type passed here must match the class built in the lambda above; copying a
        // block and changing only one of the two leaves the key and the product out of step.
        val factoryAccountViewModel8 = BeanDefinition<Any?>(null, null, AccountViewModel::class)
        factoryAccountViewModel8.definition = accountViewModelDefinition
        factoryAccountViewModel8.kind = Kind.Factory
        declareDefinition(factoryAccountViewModel8, Options(false, false))
        factoryAccountViewModel8.setIsViewModel()

        // OrderConfirmViewModel needs the account, product and core repositories, so all three
        // must be resolvable before an order-confirmation screen can be created.
        val orderConfirmViewModelDefinition: Definition<out Any?> = {
            OrderConfirmViewModel(
                accountRepository = get(),
                productRepository = get(),
                app = androidApplication(),
                coreRepository = get()
            )
        }
        val factoryOrderConfirmViewModel9 = BeanDefinition<Any?>(null, null, OrderConfirmViewModel::class)
        factoryOrderConfirmViewModel9.definition = orderConfirmViewModelDefinition
        factoryOrderConfirmViewModel9.kind = Kind.Factory
        declareDefinition(factoryOrderConfirmViewModel9, Options(false, false))
        factoryOrderConfirmViewModel9.setIsViewModel()

        // OrderListViewModel depends on a single repository and the Application.
        val orderListViewModelDefinition: Definition<out Any?> = {
            OrderListViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryOrderListViewModel10 = BeanDefinition<Any?>(null, null, OrderListViewModel::class)
        factoryOrderListViewModel10.definition = orderListViewModelDefinition
        factoryOrderListViewModel10.kind = Kind.Factory
        declareDefinition(factoryOrderListViewModel10, Options(false, false))
        factoryOrderListViewModel10.setIsViewModel()

        // AddressViewModel receives the location repository separately from its main repository;
        // AccountViewModel's block resolves the same locationRepository parameter name.
        val addressViewModelDefinition: Definition<out Any?> = {
            AddressViewModel(
                repository = get(),
                locationRepository = get(),
                app = androidApplication()
            )
        }
        val factoryAddressViewModel11 = BeanDefinition<Any?>(null, null, AddressViewModel::class)
        factoryAddressViewModel11.definition = addressViewModelDefinition
        factoryAddressViewModel11.kind = Kind.Factory
        declareDefinition(factoryAddressViewModel11, Options(false, false))
        factoryAddressViewModel11.setIsViewModel()

        // PromotionArticleViewModel and the promotion-item view model below have the same
        // two-argument shape, but they are separate definitions keyed by different classes.
        val promotionArticleViewModelDefinition: Definition<out Any?> = {
            PromotionArticleViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryPromotionArticleViewModel12 = BeanDefinition<Any?>(null, null, PromotionArticleViewModel::class)
        factoryPromotionArticleViewModel12.definition = promotionArticleViewModelDefinition
        factoryPromotionArticleViewModel12.kind = Kind.Factory
        declareDefinition(factoryPromotionArticleViewModel12, Options(false, false))
        factoryPromotionArticleViewModel12.setIsViewModel()

        val promotionItemViewModelDefinition: Definition<out Any?> = {
            PromotionItemViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryPromotionItemViewModel13 = BeanDefinition<Any?>(null, null, PromotionItemViewModel::class)
        factoryPromotionItemViewModel13.definition = promotionItemViewModelDefinition
        factoryPromotionItemViewModel13.kind = Kind.Factory
        declareDefinition(factoryPromotionItemViewModel13, Options(false, false))
        factoryPromotionItemViewModel13.setIsViewModel()

        // NotificationViewModel resolves a repository and the core repository; the core one is
        // resolved by its own type, not by its position in the argument list.
        val notificationViewModelDefinition: Definition<out Any?> = {
            NotificationViewModel(
                repository = get(),
                coreRepository = get(),
                app = androidApplication()
            )
        }
        val factoryNotificationViewModel14 = BeanDefinition<Any?>(null, null, NotificationViewModel::class)
        factoryNotificationViewModel14.definition = notificationViewModelDefinition
        factoryNotificationViewModel14.kind = Kind.Factory
        declareDefinition(factoryNotificationViewModel14, Options(false, false))
        factoryNotificationViewModel14.setIsViewModel()

        // NewArrivalListViewModel reads from the product repository only.
        val newArrivalListViewModelDefinition: Definition<out Any?> = {
            NewArrivalListViewModel(
                productRepository = get(),
                app = androidApplication()
            )
        }
        val factoryNewArrivalListViewModel15 = BeanDefinition<Any?>(null, null, NewArrivalListViewModel::class)
        factoryNewArrivalListViewModel15.definition = newArrivalListViewModelDefinition
        factoryNewArrivalListViewModel15.kind = Kind.Factory
        declareDefinition(factoryNewArrivalListViewModel15, Options(false, false))
        factoryNewArrivalListViewModel15.setIsViewModel()

        // MostPopularByCategoryViewModel's repository argument is matched by the constructor's
        // parameter type, which need not be the product repository despite the screen's subject.
        val mostPopularByCategoryViewModelDefinition: Definition<out Any?> = {
            MostPopularByCategoryViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryMostPopularByCategoryViewModel16 = BeanDefinition<Any?>(null, null, MostPopularByCategoryViewModel::class)
        factoryMostPopularByCategoryViewModel16.definition = mostPopularByCategoryViewModelDefinition
        factoryMostPopularByCategoryViewModel16.kind = Kind.Factory
        declareDefinition(factoryMostPopularByCategoryViewModel16, Options(false, false))
        factoryMostPopularByCategoryViewModel16.setIsViewModel()

        // AddressStateListViewModel uses only the location repository, so building it never
        // resolves account or product repositories.
        val addressStateListViewModelDefinition: Definition<out Any?> = {
            AddressStateListViewModel(
                locationRepository = get(),
                app = androidApplication()
            )
        }
        val factoryAddressStateListViewModel17 = BeanDefinition<Any?>(null, null, AddressStateListViewModel::class)
        factoryAddressStateListViewModel17.definition = addressStateListViewModelDefinition
        factoryAddressStateListViewModel17.kind = Kind.Factory
        declareDefinition(factoryAddressStateListViewModel17, Options(false, false))
        factoryAddressStateListViewModel17.setIsViewModel()

        // SupportViewModel has four dependencies, including the brand repository that
        // BrandViewModel further down also resolves.
        val supportViewModelDefinition: Definition<out Any?> = {
            SupportViewModel(
                repository = get(),
                brandRepository = get(),
                app = androidApplication(),
                coreRepository = get()
            )
        }
        val factorySupportViewModel18 = BeanDefinition<Any?>(null, null, SupportViewModel::class)
        factorySupportViewModel18.definition = supportViewModelDefinition
        factorySupportViewModel18.kind = Kind.Factory
        declareDefinition(factorySupportViewModel18, Options(false, false))
        factorySupportViewModel18.setIsViewModel()

        // ServerDetailsViewModel pairs a repository with the account repository.
        val serverDetailsViewModelDefinition: Definition<out Any?> = {
            ServerDetailsViewModel(
                repository = get(),
                app = androidApplication(),
                accountRepository = get()
            )
        }
        val factoryServerDetailsViewModel19 = BeanDefinition<Any?>(null, null, ServerDetailsViewModel::class)
        factoryServerDetailsViewModel19.definition = serverDetailsViewModelDefinition
        factoryServerDetailsViewModel19.kind = Kind.Factory
        declareDefinition(factoryServerDetailsViewModel19, Options(false, false))
        factoryServerDetailsViewModel19.setIsViewModel()

        // ProductActionViewModel uses the same repository-plus-core pairing as
        // NotificationViewModel, but each keeps its own factory and flag.
        val productActionViewModelDefinition: Definition<out Any?> = {
            ProductActionViewModel(
                repository = get(),
                coreRepository = get(),
                app = androidApplication()
            )
        }
        val factoryProductActionViewModel20 = BeanDefinition<Any?>(null, null, ProductActionViewModel::class)
        factoryProductActionViewModel20.definition = productActionViewModelDefinition
        factoryProductActionViewModel20.kind = Kind.Factory
        declareDefinition(factoryProductActionViewModel20, Options(false, false))
        factoryProductActionViewModel20.setIsViewModel()

        // CompareProductViewModel needs only the product repository.
        val compareProductViewModelDefinition: Definition<out Any?> = {
            CompareProductViewModel(
                productRepository = get(),
                app = androidApplication()
            )
        }
        val factoryCompareProductViewModel21 = BeanDefinition<Any?>(null, null, CompareProductViewModel::class)
        factoryCompareProductViewModel21.definition = compareProductViewModelDefinition
        factoryCompareProductViewModel21.kind = Kind.Factory
        declareDefinition(factoryCompareProductViewModel21, Options(false, false))
        factoryCompareProductViewModel21.setIsViewModel()

        // ShopLocationsViewModel and ShopPurchaseViewModel below declare identical dependency
        // sets.
        val shopLocationsViewModelDefinition: Definition<out Any?> = {
            ShopLocationsViewModel(
                repository = get(),
                app = androidApplication(),
                coreRepository = get()
            )
        }
        val factoryShopLocationsViewModel22 = BeanDefinition<Any?>(null, null, ShopLocationsViewModel::class)
        factoryShopLocationsViewModel22.definition = shopLocationsViewModelDefinition
        factoryShopLocationsViewModel22.kind = Kind.Factory
        declareDefinition(factoryShopLocationsViewModel22, Options(false, false))
        factoryShopLocationsViewModel22.setIsViewModel()

        // A separate definition is still required for ShopPurchaseViewModel because Koin keys each
        // entry by the primary class given in the BeanDefinition.
        val shopPurchaseViewModelDefinition: Definition<out Any?> = {
            ShopPurchaseViewModel(
                repository = get(),
                app = androidApplication(),
                coreRepository = get()
            )
        }
        val factoryShopPurchaseViewModel23 = BeanDefinition<Any?>(null, null, ShopPurchaseViewModel::class)
        factoryShopPurchaseViewModel23.definition = shopPurchaseViewModelDefinition
        factoryShopPurchaseViewModel23.kind = Kind.Factory
        declareDefinition(factoryShopPurchaseViewModel23, Options(false, false))
        factoryShopPurchaseViewModel23.setIsViewModel()

        // PurchaseDetailViewModel's account and product repositories are the same ones
        // OrderConfirmViewModel resolves; whether they are one shared instance depends on their
        // own definitions.
        val purchaseDetailViewModelDefinition: Definition<out Any?> = {
            PurchaseDetailViewModel(
                accountRepository = get(),
                app = androidApplication(),
                productRepository = get()
            )
        }
        val factoryPurchaseDetailViewModel24 = BeanDefinition<Any?>(null, null, PurchaseDetailViewModel::class)
        factoryPurchaseDetailViewModel24.definition = purchaseDetailViewModelDefinition
        factoryPurchaseDetailViewModel24.kind = Kind.Factory
        declareDefinition(factoryPurchaseDetailViewModel24, Options(false, false))
        factoryPurchaseDetailViewModel24.setIsViewModel()

        // Unlike the other blocks, this one passes positional get() calls, so each argument is
        // resolved from the type of the constructor parameter in that position. No Application is
        // passed here, so this view model is built without androidApplication().
        val flashSaleViewModelDefinition: Definition<out Any?> = {
            FlashSaleViewModel(get(), get())
        }
        // Keyed by FlashSaleViewModel::class; if its constructor gains a parameter, the lambda
        // above stops compiling until a matching get() is added.
        val factoryFlashSaleViewModel25 = BeanDefinition<Any?>(null, null, FlashSaleViewModel::class)
        factoryFlashSaleViewModel25.definition = flashSaleViewModelDefinition
        factoryFlashSaleViewModel25.kind = Kind.Factory
        declareDefinition(factoryFlashSaleViewModel25, Options(false, false))
        factoryFlashSaleViewModel25.setIsViewModel()

        // ScanGiftCardViewModel starts a group of gift-card view models that each take one
        // repository and the Application.
        val scanGiftCardViewModelDefinition: Definition<out Any?> = {
            ScanGiftCardViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryScanGiftCardViewModel26 = BeanDefinition<Any?>(null, null, ScanGiftCardViewModel::class)
        factoryScanGiftCardViewModel26.definition = scanGiftCardViewModelDefinition
        factoryScanGiftCardViewModel26.kind = Kind.Factory
        declareDefinition(factoryScanGiftCardViewModel26, Options(false, false))
        factoryScanGiftCardViewModel26.setIsViewModel()

        // RedeemProductListViewModel needs the product and account repositories together.
        val redeemProductListViewModelDefinition: Definition<out Any?> = {
            RedeemProductListViewModel(
                productRepository = get(),
                app = androidApplication(),
                accountRepository = get()
            )
        }
        val factoryRedeemProductListViewModel27 = BeanDefinition<Any?>(null, null, RedeemProductListViewModel::class)
        factoryRedeemProductListViewModel27.definition = redeemProductListViewModelDefinition
        factoryRedeemProductListViewModel27.kind = Kind.Factory
        declareDefinition(factoryRedeemProductListViewModel27, Options(false, false))
        factoryRedeemProductListViewModel27.setIsViewModel()

        // The redemption detail and list view models depend only on the core repository, never on
        // the product repository.
        val redemptionDetailViewModelDefinition: Definition<out Any?> = {
            RedemptionDetailViewModel(
                coreRepository = get(),
                app = androidApplication()
            )
        }
        val factoryRedemptionDetailViewModel28 = BeanDefinition<Any?>(null, null, RedemptionDetailViewModel::class)
        factoryRedemptionDetailViewModel28.definition = redemptionDetailViewModelDefinition
        factoryRedemptionDetailViewModel28.kind = Kind.Factory
        declareDefinition(factoryRedemptionDetailViewModel28, Options(false, false))
        factoryRedemptionDetailViewModel28.setIsViewModel()

        val redemptionListViewModelDefinition: Definition<out Any?> = {
            RedemptionListViewModel(
                coreRepository = get(),
                app = androidApplication()
            )
        }
        val factoryRedemptionListViewModel29 = BeanDefinition<Any?>(null, null, RedemptionListViewModel::class)
        factoryRedemptionListViewModel29.definition = redemptionListViewModelDefinition
        factoryRedemptionListViewModel29.kind = Kind.Factory
        declareDefinition(factoryRedemptionListViewModel29, Options(false, false))
        factoryRedemptionListViewModel29.setIsViewModel()

        // PreOrderProductListingViewModel reads from the product repository only; the detail and
        // confirm view models below add the account repository.
        val preOrderProductListingViewModelDefinition: Definition<out Any?> = {
            PreOrderProductListingViewModel(
                productRepository = get(),
                app = androidApplication()
            )
        }
        val factoryPreOrderProductListingViewModel30 = BeanDefinition<Any?>(null, null, PreOrderProductListingViewModel::class)
        factoryPreOrderProductListingViewModel30.definition = preOrderProductListingViewModelDefinition
        factoryPreOrderProductListingViewModel30.kind = Kind.Factory
        declareDefinition(factoryPreOrderProductListingViewModel30, Options(false, false))
        factoryPreOrderProductListingViewModel30.setIsViewModel()

        val preOrderProductDetailViewModelDefinition: Definition<out Any?> = {
            PreOrderProductDetailViewModel(
                productRepository = get(),
                app = androidApplication(),
                accountRepository = get()
            )
        }
        val factoryPreOrderProductDetailViewModel31 = BeanDefinition<Any?>(null, null, PreOrderProductDetailViewModel::class)
        factoryPreOrderProductDetailViewModel31.definition = preOrderProductDetailViewModelDefinition
        factoryPreOrderProductDetailViewModel31.kind = Kind.Factory
        declareDefinition(factoryPreOrderProductDetailViewModel31, Options(false, false))
        factoryPreOrderProductDetailViewModel31.setIsViewModel()

        // PreOrderConfirmViewModel takes the same two repositories as
        // PreOrderProductDetailViewModel, in a different written order; the named arguments make
        // that order irrelevant to which repository each parameter gets.
        val preOrderConfirmViewModelDefinition: Definition<out Any?> = {
            PreOrderConfirmViewModel(
                accountRepository = get(),
                productRepository = get(),
                app = androidApplication()
            )
        }
        val factoryPreOrderConfirmViewModel32 = BeanDefinition<Any?>(null, null, PreOrderConfirmViewModel::class)
        factoryPreOrderConfirmViewModel32.definition = preOrderConfirmViewModelDefinition
        factoryPreOrderConfirmViewModel32.kind = Kind.Factory
        declareDefinition(factoryPreOrderConfirmViewModel32, Options(false, false))
        factoryPreOrderConfirmViewModel32.setIsViewModel()

        // FacebookAndGoogleViewModel gets the core repository; its definition is independent of
        // AuthenticationViewModel's even though both serve sign-in screens.
        val facebookAndGoogleViewModelDefinition: Definition<out Any?> = {
            FacebookAndGoogleViewModel(
                coreRepository = get(),
                app = androidApplication()
            )
        }
        val factoryFacebookAndGoogleViewModel33 = BeanDefinition<Any?>(null, null, FacebookAndGoogleViewModel::class)
        factoryFacebookAndGoogleViewModel33.definition = facebookAndGoogleViewModelDefinition
        factoryFacebookAndGoogleViewModel33.kind = Kind.Factory
        declareDefinition(factoryFacebookAndGoogleViewModel33, Options(false, false))
        factoryFacebookAndGoogleViewModel33.setIsViewModel()

        // LiveSaleDetailViewModel combines the flash-sale repository with the product repository.
        val liveSaleDetailViewModelDefinition: Definition<out Any?> = {
            LiveSaleDetailViewModel(
                flashSaleRepository = get(),
                app = androidApplication(),
                productRepository = get()
            )
        }
        val factoryLiveSaleDetailViewModel34 = BeanDefinition<Any?>(null, null, LiveSaleDetailViewModel::class)
        factoryLiveSaleDetailViewModel34.definition = liveSaleDetailViewModelDefinition
        factoryLiveSaleDetailViewModel34.kind = Kind.Factory
        declareDefinition(factoryLiveSaleDetailViewModel34, Options(false, false))
        factoryLiveSaleDetailViewModel34.setIsViewModel()

        // The event-list, now-item and item live-sale view models each need only the flash-sale
        // repository and the Application.
        val liveSaleEventListViewModelDefinition: Definition<out Any?> = {
            LiveSaleEventListViewModel(
                flashSaleRepository = get(),
                app = androidApplication()
            )
        }
        val factoryLiveSaleEventListViewModel35 = BeanDefinition<Any?>(null, null, LiveSaleEventListViewModel::class)
        factoryLiveSaleEventListViewModel35.definition = liveSaleEventListViewModelDefinition
        factoryLiveSaleEventListViewModel35.kind = Kind.Factory
        declareDefinition(factoryLiveSaleEventListViewModel35, Options(false, false))
        factoryLiveSaleEventListViewModel35.setIsViewModel()

        val liveSaleNowItemViewModelDefinition: Definition<out Any?> = {
            LiveSaleNowItemViewModel(
                flashSaleRepository = get(),
                app = androidApplication()
            )
        }
        val factoryLiveSaleNowItemViewModel36 = BeanDefinition<Any?>(null, null, LiveSaleNowItemViewModel::class)
        factoryLiveSaleNowItemViewModel36.definition = liveSaleNowItemViewModelDefinition
        factoryLiveSaleNowItemViewModel36.kind = Kind.Factory
        declareDefinition(factoryLiveSaleNowItemViewModel36, Options(false, false))
        factoryLiveSaleNowItemViewModel36.setIsViewModel()

        val liveSaleItemViewModelDefinition: Definition<out Any?> = {
            LiveSaleItemViewModel(
                flashSaleRepository = get(),
                app = androidApplication()
            )
        }
        val factoryLiveSaleItemViewModel37 = BeanDefinition<Any?>(null, null, LiveSaleItemViewModel::class)
        factoryLiveSaleItemViewModel37.definition = liveSaleItemViewModelDefinition
        factoryLiveSaleItemViewModel37.kind = Kind.Factory
        declareDefinition(factoryLiveSaleItemViewModel37, Options(false, false))
        factoryLiveSaleItemViewModel37.setIsViewModel()

        // FreshChatRestoreIDViewModel resolves only the account repository.
        val freshChatRestoreIDViewModelDefinition: Definition<out Any?> = {
            FreshChatRestoreIDViewModel(
                accountRepository = get(),
                app = androidApplication()
            )
        }
        val factoryFreshChatRestoreIDViewModel38 = BeanDefinition<Any?>(null, null, FreshChatRestoreIDViewModel::class)
        factoryFreshChatRestoreIDViewModel38.definition = freshChatRestoreIDViewModelDefinition
        factoryFreshChatRestoreIDViewModel38.kind = Kind.Factory
        declareDefinition(factoryFreshChatRestoreIDViewModel38, Options(false, false))
        factoryFreshChatRestoreIDViewModel38.setIsViewModel()

        // GiftCardScanDetailViewModel gets its repository by constructor type, like the other
        // gift-card blocks here.
        val giftCardScanDetailViewModelDefinition: Definition<out Any?> = {
            GiftCardScanDetailViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryGiftCardScanDetailViewModel39 = BeanDefinition<Any?>(null, null, GiftCardScanDetailViewModel::class)
        factoryGiftCardScanDetailViewModel39.definition = giftCardScanDetailViewModelDefinition
        factoryGiftCardScanDetailViewModel39.kind = Kind.Factory
        declareDefinition(factoryGiftCardScanDetailViewModel39, Options(false, false))
        factoryGiftCardScanDetailViewModel39.setIsViewModel()

        // GiftCardOTPViewModel is built fresh per resolution, so any state it holds lives only as
        // long as the ViewModelProvider retains that instance.
        val giftCardOTPViewModelDefinition: Definition<out Any?> = {
            GiftCardOTPViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryGiftCardOTPViewModel40 = BeanDefinition<Any?>(null, null, GiftCardOTPViewModel::class)
        factoryGiftCardOTPViewModel40.definition = giftCardOTPViewModelDefinition
        factoryGiftCardOTPViewModel40.kind = Kind.Factory
        declareDefinition(factoryGiftCardOTPViewModel40, Options(false, false))
        factoryGiftCardOTPViewModel40.setIsViewModel()

        // GiftCardTopUpViewModel follows the one-repository shape shared by the gift-card blocks.
        val giftCardTopUpViewModelDefinition: Definition<out Any?> = {
            GiftCardTopUpViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryGiftCardTopUpViewModel41 = BeanDefinition<Any?>(null, null, GiftCardTopUpViewModel::class)
        factoryGiftCardTopUpViewModel41.definition = giftCardTopUpViewModelDefinition
        factoryGiftCardTopUpViewModel41.kind = Kind.Factory
        declareDefinition(factoryGiftCardTopUpViewModel41, Options(false, false))
        factoryGiftCardTopUpViewModel41.setIsViewModel()

        // GiftCardHistoryViewModel needs one repository and the Application.
        val giftCardHistoryViewModelDefinition: Definition<out Any?> = {
            GiftCardHistoryViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryGiftCardHistoryViewModel42 = BeanDefinition<Any?>(null, null, GiftCardHistoryViewModel::class)
        factoryGiftCardHistoryViewModel42.definition = giftCardHistoryViewModelDefinition
        factoryGiftCardHistoryViewModel42.kind = Kind.Factory
        declareDefinition(factoryGiftCardHistoryViewModel42, Options(false, false))
        factoryGiftCardHistoryViewModel42.setIsViewModel()

        // PopupBannerListViewModel has the same two-argument shape as most of the screens above.
        val popupBannerListViewModelDefinition: Definition<out Any?> = {
            PopupBannerListViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryPopupBannerListViewModel43 = BeanDefinition<Any?>(null, null, PopupBannerListViewModel::class)
        factoryPopupBannerListViewModel43.definition = popupBannerListViewModelDefinition
        factoryPopupBannerListViewModel43.kind = Kind.Factory
        declareDefinition(factoryPopupBannerListViewModel43, Options(false, false))
        factoryPopupBannerListViewModel43.setIsViewModel()

        // LuckyWheelsViewModel needs one repository and the Application.
        val luckyWheelsViewModelDefinition: Definition<out Any?> = {
            LuckyWheelsViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryLuckyWheelsViewModel44 = BeanDefinition<Any?>(null, null, LuckyWheelsViewModel::class)
        factoryLuckyWheelsViewModel44.definition = luckyWheelsViewModelDefinition
        factoryLuckyWheelsViewModel44.kind = Kind.Factory
        declareDefinition(factoryLuckyWheelsViewModel44, Options(false, false))
        factoryLuckyWheelsViewModel44.setIsViewModel()

        // SuperSalePackageViewModel reads from the product repository, not from the flash-sale
        // repository.
        val superSalePackageViewModelDefinition: Definition<out Any?> = {
            SuperSalePackageViewModel(
                productRepository = get(),
                app = androidApplication()
            )
        }
        val factorySuperSalePackageViewModel45 = BeanDefinition<Any?>(null, null, SuperSalePackageViewModel::class)
        factorySuperSalePackageViewModel45.definition = superSalePackageViewModelDefinition
        factorySuperSalePackageViewModel45.kind = Kind.Factory
        declareDefinition(factorySuperSalePackageViewModel45, Options(false, false))
        factorySuperSalePackageViewModel45.setIsViewModel()

        // BrandViewModel resolves the brand repository, the same type SupportViewModel receives
        // through its brandRepository parameter.
        val brandViewModelDefinition: Definition<out Any?> = {
            BrandViewModel(
                brandRepository = get(),
                app = androidApplication()
            )
        }
        val factoryBrandViewModel46 = BeanDefinition<Any?>(null, null, BrandViewModel::class)
        factoryBrandViewModel46.definition = brandViewModelDefinition
        factoryBrandViewModel46.kind = Kind.Factory
        declareDefinition(factoryBrandViewModel46, Options(false, false))
        factoryBrandViewModel46.setIsViewModel()

        // CouponViewModel needs one repository and the Application.
        val couponViewModelDefinition: Definition<out Any?> = {
            CouponViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryCouponViewModel47 = BeanDefinition<Any?>(null, null, CouponViewModel::class)
        factoryCouponViewModel47.definition = couponViewModelDefinition
        factoryCouponViewModel47.kind = Kind.Factory
        declareDefinition(factoryCouponViewModel47, Options(false, false))
        factoryCouponViewModel47.setIsViewModel()

        // ArticleViewModel is the last definition; adding another view model means repeating all
        // five steps with a new local name, its own class in both places, and the view-model flag.
        val articleViewModelDefinition: Definition<out Any?> = {
            ArticleViewModel(
                repository = get(),
                app = androidApplication()
            )
        }
        val factoryArticleViewModel48 = BeanDefinition<Any?>(null, null, ArticleViewModel::class)
        factoryArticleViewModel48.definition = articleViewModelDefinition
        factoryArticleViewModel48.kind = Kind.Factory
        declareDefinition(factoryArticleViewModel48, Options(false, false))
        // Skipping this final flag would leave ArticleViewModel resolvable as a plain factory but
        // not through Koin's Android view-model lookup.
        factoryArticleViewModel48.setIsViewModel()
}
