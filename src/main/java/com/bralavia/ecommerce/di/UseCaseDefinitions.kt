/*
 * Holds each use case's Koin construction recipe as a top-level value, so a module can register it
 * by reference instead of repeating the constructor call. Every value is a Koin Definition, a
 * lambda run on a Scope with a ParametersHolder. None of them reads the parameters, so anything
 * passed through parametersOf is ignored. Nothing is built when the file loads: a body runs only
 * when Koin invokes the definition. Whether the result is reused or rebuilt depends on whether it
 * is registered as single or factory. A dependency with no matching definition makes that
 * invocation throw, rather than module loading.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.LoadBannerListUseCase
import com.bralavia.ecommerce.usecase.LoadHomeUseCase
import com.bralavia.ecommerce.usecase.address.AddEditAddressUseCase
import com.bralavia.ecommerce.usecase.address.DeleteAddressUseCase
import com.bralavia.ecommerce.usecase.address.LoadMyAddressUseCase
import com.bralavia.ecommerce.usecase.authentication.CheckValidPhoneNoUseCase
import com.bralavia.ecommerce.usecase.authentication.LoadNrcTownShipUseCase
import com.bralavia.ecommerce.usecase.authentication.LoadTownshipUseCase
import com.bralavia.ecommerce.usecase.authentication.PreLoadDataForRegisterUseCase
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.cart.LoadCartListUseCase
import com.bralavia.ecommerce.usecase.cart.RemoveFromCartUseCase
import com.bralavia.ecommerce.usecase.cart.UpdateCartUserCase
import com.bralavia.ecommerce.usecase.category.LoadSubCategoriesUseCase
import com.bralavia.ecommerce.usecase.facebookandgooglelogin.FacebookAndGoogleLoginUseCase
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
import com.bralavia.ecommerce.usecase.order.CancelOrderUseCase
import com.bralavia.ecommerce.usecase.order.GetDeliveryFeeUseCase
import com.bralavia.ecommerce.usecase.order.LoadActiveOrderUseCase
import com.bralavia.ecommerce.usecase.order.LoadOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.order.LoadPastOrderUseCase
import com.bralavia.ecommerce.usecase.order.MakeOrderUseCase
import com.bralavia.ecommerce.usecase.order.OrderDetailsUseCase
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
import com.bralavia.ecommerce.usecase.services.ServiceUseCase
import com.bralavia.ecommerce.usecase.supersalepackage.SuperSalePackageUseCase
import org.koin.core.definition.Definition

/**
 * Builders for the use cases UseCaseModuleFunction names that have no *Factory object. Each get()
 * resolves by the constructor parameter's type.
 */
val PreLoadDataForRegisterUseCaseDefinition: Definition<PreLoadDataForRegisterUseCase> = { PreLoadDataForRegisterUseCase(get()) }
/**
 * get() takes no type argument, because Kotlin infers it from the constructor parameter. Changing
 * that parameter's type therefore silently changes what Koin looks up.
 */
val LoadNrcTownShipUseCaseDefinition: Definition<LoadNrcTownShipUseCase> = { LoadNrcTownShipUseCase(get()) }
/**
 * Each single get() matches a one-parameter constructor. If the constructor gains a parameter,
 * compilation fails here until another get() is added.
 */
val LoadTownshipUseCaseDefinition: Definition<LoadTownshipUseCase> = { LoadTownshipUseCase(get()) }
/**
 * The declared Definition type supplies the Scope receiver. Without it, the lambda would have no
 * get() to call and would not compile.
 */
val CheckValidPhoneNoUseCaseDefinition: Definition<CheckValidPhoneNoUseCase> = { CheckValidPhoneNoUseCase(get()) }
val LoadHomeUseCaseDefinition: Definition<LoadHomeUseCase> = { LoadHomeUseCase(get()) }
/**
 * Each invocation constructs a new use case object. Its dependency is whatever Koin returns for
 * that type, so it is shared between use cases only if the dependency is registered as single.
 */
val LoadCartListUseCaseDefinition: Definition<LoadCartListUseCase> = { LoadCartListUseCase(get()) }
val LoadSubCategoriesUseCaseDefinition: Definition<LoadSubCategoriesUseCase> = { LoadSubCategoriesUseCase(get()) }
val RemoveFromCartUseCaseDefinition: Definition<RemoveFromCartUseCase> = { RemoveFromCartUseCase(get()) }
val UpdateCartUserCaseDefinition: Definition<UpdateCartUserCase> = { UpdateCartUserCase(get()) }
val ServiceUseCaseDefinition: Definition<ServiceUseCase> = { ServiceUseCase(get()) }
val LoadProductByCategoryUseCaseDefinition: Definition<LoadProductByCategoryUseCase> = { LoadProductByCategoryUseCase(get()) }
val LoadProductByMainCategoryUseCaseDefinition: Definition<LoadProductByMainCategoryUseCase> = { LoadProductByMainCategoryUseCase(get()) }
/**
 * This definition has two dependencies. The get() calls run left to right, so if the first type
 * has no definition, the second is never resolved.
 */
val LoadProductDetailUseCaseDefinition: Definition<LoadProductDetailUseCase> = { LoadProductDetailUseCase(get(), get()) }
val AddToCartUseCaseDefinition: Definition<AddToCartUseCase> = { AddToCartUseCase(get()) }
/**
 * This also resolves two constructor dependencies, each by its own parameter type. If both
 * parameters had the same type, both get() calls would return whatever that one definition yields.
 */
val AddToFavouriteUseCaseDefinition: Definition<AddToFavouriteUseCase> = { AddToFavouriteUseCase(get(), get()) }
/**
 * This has the same two-dependency shape as the favourite-adding definition above. The get() list
 * must change in step with this constructor's parameters.
 */
val RemoveFavouriteUseCaseDefinition: Definition<RemoveFavouriteUseCase> = { RemoveFavouriteUseCase(get(), get()) }
val LoadFavouriteListUseCaseDefinition: Definition<LoadFavouriteListUseCase> = { LoadFavouriteListUseCase(get()) }
/**
 * get() is called on the Scope the definition runs in. A dependency declared only inside a
 * narrower scope therefore resolves only when this use case is requested from that scope.
 */
val LoadProductBySearchUseCaseDefinition: Definition<LoadProductBySearchUseCase> = { LoadProductBySearchUseCase(get()) }
val CompareProductUseCaseDefinition: Definition<CompareProductUseCase> = { CompareProductUseCase(get()) }
val PreloadBySearchUseCaseDefinition: Definition<PreloadBySearchUseCase> = { PreloadBySearchUseCase(get()) }
val LoadProfileUseCaseDefinition: Definition<LoadProfileUseCase> = { LoadProfileUseCase(get()) }
val EditProfileUseCaseDefinition: Definition<EditProfileUseCase> = { EditProfileUseCase(get()) }
val LoadOrderPreloadDataUseCaseDefinition: Definition<LoadOrderPreloadDataUseCase> = { LoadOrderPreloadDataUseCase(get()) }
val MakeOrderUseCaseDefinition: Definition<MakeOrderUseCase> = { MakeOrderUseCase(get()) }
val LoadActiveOrderUseCaseDefinition: Definition<LoadActiveOrderUseCase> = { LoadActiveOrderUseCase(get()) }
val LoadPastOrderUseCaseDefinition: Definition<LoadPastOrderUseCase> = { LoadPastOrderUseCase(get()) }
/**
 * These are plain function values, so the same value can be registered in several modules, or as
 * both single and factory. Each registration invokes it separately.
 */
val OrderDetailsUseCaseDefinition: Definition<OrderDetailsUseCase> = { OrderDetailsUseCase(get()) }
val CancelOrderUseCaseDefinition: Definition<CancelOrderUseCase> = { CancelOrderUseCase(get()) }
val GetDeliveryFeeUseCaseDefinition: Definition<GetDeliveryFeeUseCase> = { GetDeliveryFeeUseCase(get()) }
val LoadMyAddressUseCaseDefinition: Definition<LoadMyAddressUseCase> = { LoadMyAddressUseCase(get()) }
val AddEditAddressUseCaseDefinition: Definition<AddEditAddressUseCase> = { AddEditAddressUseCase(get()) }
val DeleteAddressUseCaseDefinition: Definition<DeleteAddressUseCase> = { DeleteAddressUseCase(get()) }
val LoadPromotionArticleUseCaseDefinition: Definition<LoadPromotionArticleUseCase> = { LoadPromotionArticleUseCase(get()) }
val LoadPromotionDetailUseCaseDefinition: Definition<LoadPromotionDetailUseCase> = { LoadPromotionDetailUseCase(get()) }
val UpdatePreOrderUserCaseDefinition: Definition<UpdatePreOrderUserCase> = { UpdatePreOrderUserCase(get()) }
val FacebookAndGoogleLoginUseCaseDefinition: Definition<FacebookAndGoogleLoginUseCase> = { FacebookAndGoogleLoginUseCase(get()) }
val LiveSaleDetailUseCaseDefinition: Definition<LiveSaleDetailUseCase> = { LiveSaleDetailUseCase(get()) }
val LiveSaleEventListUseCaseDefinition: Definition<LiveSaleEventListUseCase> = { LiveSaleEventListUseCase(get()) }
val LiveSaleNowItemsUseCaseDefinition: Definition<LiveSaleNowItemsUseCase> = { LiveSaleNowItemsUseCase(get()) }
val LiveSaleItemsUseCaseDefinition: Definition<LiveSaleItemsUseCase> = { LiveSaleItemsUseCase(get()) }
val FreshChatRestoreIdUseCaseDefinition: Definition<FreshChatRestoreIdUseCase> = { FreshChatRestoreIdUseCase(get()) }
val GiftCardScanUseCaseDefinition: Definition<GiftCardScanUseCase> = { GiftCardScanUseCase(get()) }
val GiftCardOTPUseCaseDefinition: Definition<GiftCardOTPUseCase> = { GiftCardOTPUseCase(get()) }
val GiftCardTopUpUseCaseDefinition: Definition<GiftCardTopUpUseCase> = { GiftCardTopUpUseCase(get()) }
val GiftCardHistoryUseCaseDefinition: Definition<GiftCardHistoryUseCase> = { GiftCardHistoryUseCase(get()) }
val LoadBannerListUseCaseDefinition: Definition<LoadBannerListUseCase> = { LoadBannerListUseCase(get()) }
val LoadLuckyWheelDetailUseCaseDefinition: Definition<LoadLuckyWheelDetailUseCase> = { LoadLuckyWheelDetailUseCase(get()) }
val LoadLuckyWheelSpinUseCaseDefinition: Definition<LoadLuckyWheelSpinUseCase> = { LoadLuckyWheelSpinUseCase(get()) }
val LoadLuckyWheelHistoryUseCaseDefinition: Definition<LoadLuckyWheelHistoryUseCase> = { LoadLuckyWheelHistoryUseCase(get()) }
/**
 * A definition added here has no effect until a module registers it.
 */
val SuperSalePackageUseCaseDefinition: Definition<SuperSalePackageUseCase> = { SuperSalePackageUseCase(get()) }
