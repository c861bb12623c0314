/*
 * Registers the app's use-case classes, plus one view model, with a Koin module so each can be
 * obtained by asking Koin for its class. The single invoke method runs one fixed block per class.
 * Each block points a shared Definition variable at that class's builder object, wraps it in a
 * fresh BeanDefinition keyed by the class, marks it as a factory and declares it with overriding
 * disabled. Nothing is built here: Koin runs a builder only when its class is requested, and runs
 * it again on every request. Each block has its own key, so the order of the blocks does not
 * change what gets resolved.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.LoadBannerListUseCase
import com.bralavia.ecommerce.usecase.LoadHomeUseCase
import com.bralavia.ecommerce.usecase.LoadNewArrivalListUseCase
import com.bralavia.ecommerce.usecase.LoadShopLocationsUseCase
import com.bralavia.ecommerce.usecase.SupportUseCase
import com.bralavia.ecommerce.usecase.address.AddEditAddressUseCase
import com.bralavia.ecommerce.usecase.address.AddressStateListUseCase
import com.bralavia.ecommerce.usecase.address.DeleteAddressUseCase
import com.bralavia.ecommerce.usecase.address.LoadMyAddressUseCase
import com.bralavia.ecommerce.usecase.address.TownshipByAddressStateIdUseCase
import com.bralavia.ecommerce.usecase.article.ArticleDetailUseCase
import com.bralavia.ecommerce.usecase.article.ArticleListUseCase
import com.bralavia.ecommerce.usecase.authentication.CheckValidPhoneNoUseCase
import com.bralavia.ecommerce.usecase.authentication.LoadNrcTownShipUseCase
import com.bralavia.ecommerce.usecase.authentication.LoadTownshipUseCase
import com.bralavia.ecommerce.usecase.authentication.LoginUseCase
import com.bralavia.ecommerce.usecase.authentication.PreLoadDataForRegisterUseCase
import com.bralavia.ecommerce.usecase.authentication.RegisterUseCase
import com.bralavia.ecommerce.usecase.authentication.RequestOtpUseCase
import com.bralavia.ecommerce.usecase.authentication.VerifyOtpUseCase
import com.bralavia.ecommerce.usecase.brand.BrandDetailPreloadUseCase
import com.bralavia.ecommerce.usecase.brand.LoadBrandUseCase
import com.bralavia.ecommerce.usecase.brand.ProductListByBrandUseCase
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.cart.LoadCartListUseCase
import com.bralavia.ecommerce.usecase.cart.RemoveFromCartUseCase
import com.bralavia.ecommerce.usecase.cart.UpdateCartUserCase
import com.bralavia.ecommerce.usecase.category.LoadMainCategoryUseCase
import com.bralavia.ecommerce.usecase.category.LoadSubCategoriesUseCase
import com.bralavia.ecommerce.usecase.coupon.CouponListUseCase
import com.bralavia.ecommerce.usecase.coupon.CouponSelectUseCase
import com.bralavia.ecommerce.usecase.facebookandgooglelogin.FacebookAndGoogleLoginUseCase
import com.bralavia.ecommerce.usecase.flashSale.LoadFlashSaleEventDetailUseCase
import com.bralavia.ecommerce.usecase.freshchatApi.FreshChatRestoreIdUseCase
import com.bralavia.ecommerce.usecase.giftCard.GiftCardHistoryUseCase
import com.bralavia.ecommerce.usecase.giftCard.GiftCardOTPUseCase
import com.bralavia.ecommerce.usecase.giftCard.GiftCardScanUseCase
import com.bralavia.ecommerce.usecase.giftCard.GiftCardTopUpUseCase
import com.bralavia.ecommerce.usecase.livesale.LiveSaleDetailUseCase
import com.bralavia.ecommerce.usecase.livesale.LiveSaleEventListUseCase
import com.bralavia.ecommerce.usecase.livesale.LiveSaleItemsUseCase
import com.bralavia.ecommerce.usecase.livesale.LiveSaleNowItemsUseCase
import com.bralavia.ecommerce.usecase.luckywheel.LoadLuckyWheelDetailUseCase
import com.bralavia.ecommerce.usecase.luckywheel.LoadLuckyWheelHistoryUseCase
import com.bralavia.ecommerce.usecase.luckywheel.LoadLuckyWheelSpinUseCase
import com.bralavia.ecommerce.usecase.mostpopularitem.MostPopularByCategoryUseCase
import com.bralavia.ecommerce.usecase.notification.LoadNotiListUseCase
import com.bralavia.ecommerce.usecase.notification.NotiDetailUseCase
import com.bralavia.ecommerce.usecase.order.CancelOrderUseCase
import com.bralavia.ecommerce.usecase.order.GetDeliveryFeeUseCase
import com.bralavia.ecommerce.usecase.order.LoadActiveOrderUseCase
import com.bralavia.ecommerce.usecase.order.LoadOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.order.LoadPastOrderUseCase
import com.bralavia.ecommerce.usecase.order.MakeOrderUseCase
import com.bralavia.ecommerce.usecase.order.OrderDetailsUseCase
import com.bralavia.ecommerce.usecase.preorder.CancelPreOrderUseCase
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderListingUseCase
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderProductDetailUseCase
import com.bralavia.ecommerce.usecase.preorder.LoadPreOrderProductListingUseCase
import com.bralavia.ecommerce.usecase.preorder.MakePreOrderUseCase
import com.bralavia.ecommerce.usecase.preorder.PreOrderDetailsUseCase
import com.bralavia.ecommerce.usecase.preorder.UpdatePreOrderUserCase
import com.bralavia.ecommerce.usecase.product.AddToFavouriteUseCase
import com.bralavia.ecommerce.usecase.product.CompareProductUseCase
import com.bralavia.ecommerce.usecase.product.LoadFavouriteListUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductByCategoryUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductByMainCategoryUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductBySearchUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductDetailUseCase
import com.bralavia.ecommerce.usecase.product.PreloadBySearchUseCase
import com.bralavia.ecommerce.usecase.product.RemoveFavouriteUseCase
import com.bralavia.ecommerce.usecase.profile.EditProfileUseCase
import com.bralavia.ecommerce.usecase.profile.LoadProfileUseCase
import com.bralavia.ecommerce.usecase.promotion.LoadPromotionArticleUseCase
import com.bralavia.ecommerce.usecase.promotion.LoadPromotionDetailUseCase
import com.bralavia.ecommerce.usecase.promotion.LoadPromotionItemsUseCase
import com.bralavia.ecommerce.usecase.purchaseHistory.LoadPurchaseDetailUseCase
import com.bralavia.ecommerce.usecase.purchaseHistory.LoadPurchaseSlipUseCase
import com.bralavia.ecommerce.usecase.purchaseHistory.LoadPurchaseTypesUseCase
import com.bralavia.ecommerce.usecase.purchaseHistory.LoadShopPurchaseHistoryList
import com.bralavia.ecommerce.usecase.redemption.CancelRedemptionUseCase
import com.bralavia.ecommerce.usecase.redemption.LoadCurrentRedemptionListUseCase
import com.bralavia.ecommerce.usecase.redemption.LoadPreviousRedemptionListUseCase
import com.bralavia.ecommerce.usecase.redemption.LoadRedeemProductListUseCase
import com.bralavia.ecommerce.usecase.redemption.LoadRedemptionDetailUseCase
import com.bralavia.ecommerce.usecase.redemption.RedeemProductUseCase
import com.bralavia.ecommerce.usecase.redemption.UpdateRedeemItemCountUseCase
import com.bralavia.ecommerce.usecase.services.ServiceDetailsUseCase
import com.bralavia.ecommerce.usecase.services.ServiceUseCase
import com.bralavia.ecommerce.usecase.supersalepackage.SuperSalePackageUseCase
import com.bralavia.ecommerce.viewmodels.PreOrderDetailViewModel

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

/**
 * Implements Function1<Module, Unit> so this object can be passed wherever Koin takes a module
 * body as a plain function. Every entry below follows one recipe: a new BeanDefinition with no
 * qualifier, a builder named after the type plus "Definition" (or its *Factory object where one
 * exists), factory kind, and override disabled.
 */
object UseCaseModuleFunction : Function1<Module, Unit> {
  /**
   * Fills the given module in one pass, changing it in place and returning nothing. Calling it
   * twice on the same module declares every class a second time. Because overriding is disabled,
   * Koin then treats the repeats as conflicting definitions instead of quietly replacing the first
   * ones. The locals declared first are vars so later blocks can reassign them. Each block still
   * creates new objects, so reassigning a local never touches a wrapper the module already holds.
   */
  override fun invoke(module: Module) {
    // Typed as Definition<Any> so builder objects for unrelated classes can all be assigned to the
    // one variable. That widening also stops the compiler from checking that a builder returns an
    // instance of the primaryType paired with it in the same block. For example, pointing this at
    // LoadTownshipUseCaseDefinition while keeping PreLoadDataForRegisterUseCase::class as the key
    // would still compile. The mismatch would only show up when PreLoadDataForRegisterUseCase is
    // requested and the result is cast to it.
    var definition: Definition<Any> = PreLoadDataForRegisterUseCaseDefinition
    // The primaryType and the null qualifier together form the lookup key. No secondary types are
    // added, so only a request for this exact class matches this entry. A request for a superclass
    // or interface of PreLoadDataForRegisterUseCase finds nothing here. A second entry for the
    // same class could only exist alongside this one under a different qualifier.
    var definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = PreLoadDataForRegisterUseCase::class
    )
    // Set after construction because the constructor call receives only the qualifier and the
    // type. In every block the builder and the kind are filled in before the wrapper is passed to
    // the module, and a copied block should keep that order.
    definitionWrapper.definition = definition
    // Factory kind makes Koin call the builder on every request and keep no instance. For example,
    // two injections of PreLoadDataForRegisterUseCase, in two screens, run
    // PreLoadDataForRegisterUseCaseDefinition twice and produce two separate objects. Any state
    // one of them holds is not visible through the other.
    definitionWrapper.kind =  Kind.Factory
    // With overriding disabled, Koin reports a conflict if another loaded module also declares
    // this class without a qualifier, rather than letting whichever module loads last win.
    var options = Options(override = false)
    // Declaring only stores the wrapper in the module, and no builder runs yet. If a builder needs
    // a dependency that no loaded module provides, it fails the first time its class is requested,
    // not when this method runs.
    module.declareDefinition(definitionWrapper, options)

    definition = LoadNrcTownShipUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadNrcTownShipUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    // From this block on, each options object gets a numbered val instead of reusing the var. A
    // block inserted among these needs a name not yet used in this method, because Kotlin rejects
    // two vals with the same name in one scope.
    val options1 = Options(override = false)
    module.declareDefinition(definitionWrapper, options1)

    definition = LoadTownshipUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadTownshipUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options2 = Options(override = false)
    module.declareDefinition(definitionWrapper, options2)

    // Builders named with a Factory suffix go into the same Definition<Any> variable as those
    // named with a Definition suffix, so both kinds of builder must fit Koin's definition function
    // type. The suffix is only the builder object's name and has no effect on lifetime. The kind
    // assigned in this block is what makes the entry a factory.
    definition = RegisterUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = RegisterUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options3 = Options(override = false)
    module.declareDefinition(definitionWrapper, options3)

    definition = RequestOtpUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = RequestOtpUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options4 = Options(override = false)
    module.declareDefinition(definitionWrapper, options4)

    // RequestOtpUseCase and VerifyOtpUseCase are separate entries, and nothing here connects them.
    // Injecting both gives two unrelated fresh objects, so any link between the two steps has to
    // come from their callers or their builders.
    definition = VerifyOtpUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = VerifyOtpUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options5 = Options(override = false)
    module.declareDefinition(definitionWrapper, options5)

    // A request for LoginUseCase is resolved like this: Koin matches the key LoginUseCase::class
    // with no qualifier and finds this wrapper. It sees Kind.Factory, calls LoginUseCaseFactory,
    // and hands back the result without storing it. A second request repeats the whole path and
    // gets a new object.
    definition = LoginUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoginUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options6 = Options(override = false)
    module.declareDefinition(definitionWrapper, options6)

    definition = CheckValidPhoneNoUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = CheckValidPhoneNoUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options7 = Options(override = false)
    module.declareDefinition(definitionWrapper, options7)

    // LoadMainCategoryUseCase and LoadSubCategoriesUseCase each have their own key and share
    // neither a builder nor an instance. Deleting one of these blocks breaks only the injections
    // of that one class, and the error appears when they are first resolved rather than at
    // startup.
    definition = LoadMainCategoryUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadMainCategoryUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options8 = Options(override = false)
    module.declareDefinition(definitionWrapper, options8)

    definition = LoadHomeUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadHomeUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options9 = Options(override = false)
    module.declareDefinition(definitionWrapper, options9)

    // LoadCartListUseCase, RemoveFromCartUseCase, UpdateCartUserCase and AddToCartUseCase are
    // registered one by one, each as a factory. A screen holding all four holds four independent
    // objects, and these entries share no cart state between them through Koin.
    definition = LoadCartListUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadCartListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options10 = Options(override = false)
    module.declareDefinition(definitionWrapper, options10)

    definition = LoadSubCategoriesUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadSubCategoriesUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options11 = Options(override = false)
    module.declareDefinition(definitionWrapper, options11)

    definition = RemoveFromCartUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = RemoveFromCartUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options12 = Options(override = false)
    module.declareDefinition(definitionWrapper, options12)

    // The key is spelled UpdateCartUserCase, exactly as that class is named, and the builder
    // follows the same spelling. If the class is renamed, the compiler catches the import and the
    // key. Nothing checks that the builder still produces the renamed class, so the builder has to
    // be updated by hand.
    definition = UpdateCartUserCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = UpdateCartUserCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options13 = Options(override = false)
    module.declareDefinition(definitionWrapper, options13)

    definition = ServiceUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = ServiceUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options14 = Options(override = false)
    module.declareDefinition(definitionWrapper, options14)

    // LoadProductByCategoryUseCase and LoadProductByMainCategoryUseCase are distinct classes with
    // distinct keys. Koin matches exact classes, so even where one class might extend another, a
    // request for the parent class resolves only to the parent's own entry.
    definition = LoadProductByCategoryUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadProductByCategoryUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options15 = Options(override = false)
    module.declareDefinition(definitionWrapper, options15)

    definition = LoadProductByMainCategoryUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadProductByMainCategoryUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options16 = Options(override = false)
    module.declareDefinition(definitionWrapper, options16)

    definition = LoadProductDetailUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadProductDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options17 = Options(override = false)
    module.declareDefinition(definitionWrapper, options17)

    definition = AddToCartUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = AddToCartUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options18 = Options(override = false)
    module.declareDefinition(definitionWrapper, options18)

    // The favourite add, remove and list classes each resolve to a new object per request. A
    // change made through one of them can reach the others only through whatever their builders
    // give them in common, never through Koin.
    definition = AddToFavouriteUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = AddToFavouriteUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options19 = Options(override = false)
    module.declareDefinition(definitionWrapper, options19)

    definition = RemoveFavouriteUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = RemoveFavouriteUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options20 = Options(override = false)
    module.declareDefinition(definitionWrapper, options20)

    definition = LoadFavouriteListUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadFavouriteListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options21 = Options(override = false)
    module.declareDefinition(definitionWrapper, options21)

    definition = LoadProductBySearchUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadProductBySearchUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options22 = Options(override = false)
    module.declareDefinition(definitionWrapper, options22)

    definition = CompareProductUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = CompareProductUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options23 = Options(override = false)
    module.declareDefinition(definitionWrapper, options23)

    // PreloadBySearchUseCase is keyed separately from LoadProductBySearchUseCase, so a caller that
    // needs both asks for each by its own class and gets one fresh instance of each.
    definition = PreloadBySearchUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = PreloadBySearchUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options24 = Options(override = false)
    module.declareDefinition(definitionWrapper, options24)

    definition = LoadProfileUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadProfileUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options25 = Options(override = false)
    module.declareDefinition(definitionWrapper, options25)

    definition = EditProfileUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = EditProfileUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options26 = Options(override = false)
    module.declareDefinition(definitionWrapper, options26)

    definition = LoadOrderPreloadDataUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadOrderPreloadDataUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options27 = Options(override = false)
    module.declareDefinition(definitionWrapper, options27)

    // MakeOrderUseCase and the other order-package classes around it follow the same recipe. None
    // of them is a singleton, so re-injecting after an error yields a fresh instance that carries
    // nothing over from the earlier one.
    definition = MakeOrderUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = MakeOrderUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options28 = Options(override = false)
    module.declareDefinition(definitionWrapper, options28)

    definition = LoadActiveOrderUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadActiveOrderUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options29 = Options(override = false)
    module.declareDefinition(definitionWrapper, options29)

    definition = LoadPastOrderUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPastOrderUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options30 = Options(override = false)
    module.declareDefinition(definitionWrapper, options30)

    definition = OrderDetailsUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = OrderDetailsUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options31 = Options(override = false)
    module.declareDefinition(definitionWrapper, options31)

    definition = CancelOrderUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = CancelOrderUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options32 = Options(override = false)
    module.declareDefinition(definitionWrapper, options32)

    definition = GetDeliveryFeeUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = GetDeliveryFeeUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options33 = Options(override = false)
    module.declareDefinition(definitionWrapper, options33)

    // The address-package classes are split across separate blocks, with AddressStateListUseCase
    // and TownshipByAddressStateIdUseCase further down. Classes from one package do not need to
    // sit together, and moving a block elsewhere in this method changes nothing about resolution.
    definition = LoadMyAddressUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadMyAddressUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options34 = Options(override = false)
    module.declareDefinition(definitionWrapper, options34)

    definition = AddEditAddressUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = AddEditAddressUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options35 = Options(override = false)
    module.declareDefinition(definitionWrapper, options35)

    definition = DeleteAddressUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = DeleteAddressUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options36 = Options(override = false)
    module.declareDefinition(definitionWrapper, options36)

    definition = LoadPromotionArticleUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPromotionArticleUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options37 = Options(override = false)
    module.declareDefinition(definitionWrapper, options37)

    definition = LoadPromotionDetailUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPromotionDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options38 = Options(override = false)
    module.declareDefinition(definitionWrapper, options38)

    definition = LoadPromotionItemsUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPromotionItemsUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options39 = Options(override = false)
    module.declareDefinition(definitionWrapper, options39)

    definition = LoadNotiListUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadNotiListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options40 = Options(override = false)
    module.declareDefinition(definitionWrapper, options40)

    definition = NotiDetailUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = NotiDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options41 = Options(override = false)
    module.declareDefinition(definitionWrapper, options41)

    definition = LoadNewArrivalListUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadNewArrivalListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options42 = Options(override = false)
    module.declareDefinition(definitionWrapper, options42)

    definition = MostPopularByCategoryUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = MostPopularByCategoryUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options43 = Options(override = false)
    module.declareDefinition(definitionWrapper, options43)

    definition = AddressStateListUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = AddressStateListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options44 = Options(override = false)
    module.declareDefinition(definitionWrapper, options44)

    definition = TownshipByAddressStateIdUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = TownshipByAddressStateIdUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options45 = Options(override = false)
    module.declareDefinition(definitionWrapper, options45)

    definition = SupportUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = SupportUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options46 = Options(override = false)
    module.declareDefinition(definitionWrapper, options46)

    definition = LoadShopLocationsUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadShopLocationsUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options47 = Options(override = false)
    module.declareDefinition(definitionWrapper, options47)

    definition = ServiceDetailsUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = ServiceDetailsUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options48 = Options(override = false)
    module.declareDefinition(definitionWrapper, options48)

    // LoadShopPurchaseHistoryList is used as the key exactly as named, without the UseCase suffix
    // its neighbours have, and its builder name follows that spelling. It is resolved the same way
    // as every other entry.
    definition = LoadShopPurchaseHistoryListFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadShopPurchaseHistoryList::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options49 = Options(override = false)
    module.declareDefinition(definitionWrapper, options49)

    definition = LoadPurchaseTypesUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPurchaseTypesUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options50 = Options(override = false)
    module.declareDefinition(definitionWrapper, options50)

    definition = LoadPurchaseDetailUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPurchaseDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options51 = Options(override = false)
    module.declareDefinition(definitionWrapper, options51)

    definition = LoadPurchaseSlipUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPurchaseSlipUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options52 = Options(override = false)
    module.declareDefinition(definitionWrapper, options52)

    definition = LoadFlashSaleEventDetailUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadFlashSaleEventDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options53 = Options(override = false)
    module.declareDefinition(definitionWrapper, options53)

    // The redemption classes get one block each, so adding or dropping one of them leaves the
    // other redemption entries untouched. A request for a class whose block is missing fails only
    // at the moment that class is asked for.
    definition = LoadRedeemProductListUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadRedeemProductListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options54 = Options(override = false)
    module.declareDefinition(definitionWrapper, options54)

    definition = RedeemProductUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = RedeemProductUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options55 = Options(override = false)
    module.declareDefinition(definitionWrapper, options55)

    definition = LoadRedemptionDetailUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadRedemptionDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options56 = Options(override = false)
    module.declareDefinition(definitionWrapper, options56)

    definition = LoadCurrentRedemptionListUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadCurrentRedemptionListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options57 = Options(override = false)
    module.declareDefinition(definitionWrapper, options57)

    definition = CancelRedemptionUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = CancelRedemptionUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options58 = Options(override = false)
    module.declareDefinition(definitionWrapper, options58)

    definition = LoadPreviousRedemptionListUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPreviousRedemptionListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options59 = Options(override = false)
    module.declareDefinition(definitionWrapper, options59)

    definition = UpdateRedeemItemCountUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = UpdateRedeemItemCountUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options60 = Options(override = false)
    module.declareDefinition(definitionWrapper, options60)

    // The preorder classes start here and continue after the view model entry. Their keys are all
    // distinct, so interleaving them with other blocks is harmless.
    definition = LoadPreOrderProductDetailUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPreOrderProductDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options61 = Options(override = false)
    module.declareDefinition(definitionWrapper, options61)

    definition = LoadPreOrderProductListingUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPreOrderProductListingUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options62 = Options(override = false)
    module.declareDefinition(definitionWrapper, options62)

    definition = MakePreOrderUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = MakePreOrderUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options63 = Options(override = false)
    module.declareDefinition(definitionWrapper, options63)

    // PreOrderDetailViewModel is the one key taken from the viewmodels package rather than a
    // usecase package. It uses the same factory recipe, so every request for it through this entry
    // returns a newly built object.
    definition = PreOrderDetailViewModelFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = PreOrderDetailViewModel::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    val options64 = Options(override = false)
    module.declareDefinition(definitionWrapper, options64)

    definition = LoadPreOrderListingUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPreOrderListingUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    // From here on, the top-level var options is reassigned in each block instead of getting a new
    // numbered val, so blocks added at the end can copy this shape without new names. Each
    // assignment still builds a new Options object, so entries declared earlier keep their own.
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = LoadPreOrderPreloadDataUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadPreOrderPreloadDataUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = PreOrderDetailsUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = PreOrderDetailsUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = CancelPreOrderUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = CancelPreOrderUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    // The key is spelled UpdatePreOrderUserCase. Its builder carries the Definition suffix while
    // its preorder neighbours use Factory. Either name works, as long as the object fits
    // Definition<Any> and produces this class.
    definition = UpdatePreOrderUserCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = UpdatePreOrderUserCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    // FacebookAndGoogleLoginUseCase has its own key, separate from LoginUseCase. Asking for one
    // never returns the other, and the two builders run independently.
    definition = FacebookAndGoogleLoginUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = FacebookAndGoogleLoginUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    // The four live sale classes are keyed separately. LiveSaleNowItemsUseCase and
    // LiveSaleItemsUseCase are different classes with no shared supertype binding, so a request
    // must name the exact class it wants.
    definition = LiveSaleDetailUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LiveSaleDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = LiveSaleEventListUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LiveSaleEventListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = LiveSaleNowItemsUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LiveSaleNowItemsUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = LiveSaleItemsUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LiveSaleItemsUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    // FreshChatRestoreIdUseCase is built anew for each request. A caller that needs the same
    // instance across several calls has to keep its own reference instead of injecting it again.
    definition = FreshChatRestoreIdUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = FreshChatRestoreIdUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    // The gift card scan, OTP, top-up and history classes are four independent factory entries.
    // Nothing here fixes an order in which they must be created or used.
    definition = GiftCardScanUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = GiftCardScanUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = GiftCardOTPUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = GiftCardOTPUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = GiftCardTopUpUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = GiftCardTopUpUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = GiftCardHistoryUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = GiftCardHistoryUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = LoadBannerListUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadBannerListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    // The lucky wheel detail, spin and history classes each resolve to a fresh object. Requesting
    // the spin class does not build the detail or history ones unless its own builder asks for
    // them.
    definition = LoadLuckyWheelDetailUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadLuckyWheelDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = LoadLuckyWheelSpinUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadLuckyWheelSpinUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = LoadLuckyWheelHistoryUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = LoadLuckyWheelHistoryUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = SuperSalePackageUseCaseDefinition
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null, 
      primaryType = SuperSalePackageUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind =  Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    // The brand classes use the same recipe. BrandDetailPreloadUseCase and
    // ProductListByBrandUseCase are separate keys, so a screen that needs both resolves each on
    // its own.
    definition = LoadBrandUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null,
      primaryType = LoadBrandUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind = Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = BrandDetailPreloadUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null,
      primaryType = BrandDetailPreloadUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind = Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = ProductListByBrandUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null,
      primaryType = ProductListByBrandUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind = Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    // CouponListUseCase and CouponSelectUseCase are registered separately. Choosing a coupon
    // through one instance leaves no trace in a list instance obtained from Koin, since neither is
    // cached.
    definition = CouponListUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null,
      primaryType = CouponListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind = Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = CouponSelectUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null,
      primaryType = CouponSelectUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind = Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    definition = ArticleListUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null,
      primaryType = ArticleListUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind = Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)

    // This is the final block. To add a new class, copy one complete block after it: reassign the
    // builder, the wrapper and the options, then make the declare call. A block without the
    // declare call leaves its class unregistered, and any request for that class fails when it is
    // resolved.
    definition = ArticleDetailUseCaseFactory
    definitionWrapper = BeanDefinition<Any>(
      qualifier = null,
      primaryType = ArticleDetailUseCase::class
    )
    definitionWrapper.definition = definition
    definitionWrapper.kind = Kind.Factory
    options = Options(override = false)
    module.declareDefinition(definitionWrapper, options)
  }
}
