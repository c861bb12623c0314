/*
 * Registers the app's list and pager adapters in a Koin module so screens can obtain them by
 * injection instead of constructing them. Every definition is a factory, so each lookup builds a
 * fresh adapter rather than reusing one. Definitions without destructured parameters take their
 * collaborators, such as Context, AppCompatActivity or a delegate interface, from whatever the
 * container resolves at lookup time. Those with destructured parameters take values the caller
 * supplies with parametersOf, matched by position and type.
 */
package com.bralavia.ecommerce.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.bralavia.ecommerce.adapters.CartItemAdapter
import com.bralavia.ecommerce.adapters.CartListAdapter
import com.bralavia.ecommerce.adapters.CartRelatedProductAdapter
import com.bralavia.ecommerce.adapters.FavouriteProductAdapter
import com.bralavia.ecommerce.adapters.LargeImageAdapter
import com.bralavia.ecommerce.adapters.NewArrivalListAdapter
import com.bralavia.ecommerce.adapters.NewArrivalViewPagerAdapter
import com.bralavia.ecommerce.adapters.OrderAdapter
import com.bralavia.ecommerce.adapters.PaymentTypeAdapter
import com.bralavia.ecommerce.adapters.PaymentTypeSubAdapter
import com.bralavia.ecommerce.adapters.PreOrderProductDetailPagerAdapter
import com.bralavia.ecommerce.adapters.ProductDetailPagerAdapter
import com.bralavia.ecommerce.adapters.ProductSpecAdapter
import com.bralavia.ecommerce.adapters.PromotionAdapter
import com.bralavia.ecommerce.adapters.PromotionArticleAdapter
import com.bralavia.ecommerce.adapters.SortingAdapter
import com.bralavia.ecommerce.adapters.SubCategoryChooserAdapter
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.delegates.OrderDelegate
import com.bralavia.ecommerce.viewholders.CartRelatedProductViewHolder
import com.bralavia.ecommerce.viewholders.FavouriteProductViewHolder
import com.bralavia.ecommerce.viewholders.LargeImageViewHolder
import com.bralavia.ecommerce.viewholders.NewArrivalListViewHolder
import com.bralavia.ecommerce.viewholders.PromotionArticleViewHolder
import org.koin.core.module.Module
import org.koin.dsl.module

// Adapters taking destructured parameters expect them to be passed by the caller at injection time.
val adapterModule: Module = module {
    // Both arguments come from the container, so a Context and a HomeDelegate must be resolvable
    // where this adapter is injected; otherwise Koin fails at lookup rather than when the module
    // loads.
    factory { PromotionAdapter(get<Context>(), get<HomeDelegate>()) }
    // Delegate interfaces are resolved by their own type, so some loaded definition must bind an
    // implementation to PromotionArticleViewHolder.Delegate.
    factory { PromotionArticleAdapter(get<Context>(), get<PromotionArticleViewHolder.Delegate>()) }
    factory { FavouriteProductAdapter(get<FavouriteProductViewHolder.Delegate>()) }
    factory { CartRelatedProductAdapter(get<Context>(), get<CartRelatedProductViewHolder.Delegate>()) }
    factory { SortingAdapter(get<Context>()) }
    factory { SubCategoryChooserAdapter(get<Context>()) }
    factory { ProductSpecAdapter() }
    // The click listener is not looked up; the caller passes it, e.g. parametersOf(listener), and
    // an injection without it fails when the lambda destructures the first parameter.
    factory { (clicked: LargeImageViewHolder.OnItemClicked) -> LargeImageAdapter(clicked) }
    // Takes the activity from the container, so injection only works where an AppCompatActivity is
    // resolvable.
    factory { ProductDetailPagerAdapter(get<AppCompatActivity>()) }
    // Parameters are matched by position: the caller must pass parametersOf(context,
    // fragmentManager) in that order.
    factory { (context: Context, manager: FragmentManager) -> PreOrderProductDetailPagerAdapter(context, manager) }
    factory { (manager: FragmentManager) -> NewArrivalViewPagerAdapter(manager) }
    factory { CartItemAdapter() }
    factory { CartListAdapter() }
    factory { PaymentTypeAdapter(get<Context>()) }
    // The parent adapter is passed in rather than fetched with get, because the PaymentTypeAdapter
    // factory above would return a new instance, not the one already shown on screen.
    factory { (adapter: PaymentTypeAdapter) -> PaymentTypeSubAdapter(adapter) }
    factory { (delegate: NewArrivalListViewHolder.Delegate) -> NewArrivalListAdapter(delegate) }
    // As with the other destructured definitions, the delegate comes from the caller, so each
    // OrderAdapter is bound to whichever OrderDelegate the screen passes.
    factory { (delegate: OrderDelegate) -> OrderAdapter(delegate) }
    // The adapter factory objects; each reads its own parameters or scope types.
    factory(definition = ArticleListAdapterFactory)
    factory(definition = BrandCategoryAdapterFactory)
    factory(definition = BrandChooserAdapterFactory)
    factory(definition = CouponListAdapterFactory)
    factory(definition = FlashSaleAdapterFactory)
    factory(definition = FlashSaleHomeItemAdapterFactory)
    factory(definition = GiftCardItemAdapterFactory)
    factory(definition = HomeMorePagerDetailPagerAdapterFactory)
    factory(definition = HomePreOrderAdapterFactory)
    factory(definition = LiveSaleComingSoonProductAdapterFactory)
    factory(definition = LiveSaleCommentAdapterFactory)
    factory(definition = LiveSaleItemAdapterFactory)
    factory(definition = LiveSaleProductAdapterFactory)
    factory(definition = LiveVideoPagerAdapterFactory)
    factory(definition = MainCategoryAdapterFactory)
    factory(definition = MostPopularShopMorePagerAdapterFactory)
    factory(definition = MyAddressAdapterFactory)
    factory(definition = MyCouponPagerAdapterFactory)
    factory(definition = PreOrderAdapterFactory)
    factory(definition = PreOrderCartItemAdapterFactory)
    factory(definition = PreOrderProductAdapterFactory)
    factory(definition = ProductAdapterFactory)
    factory(definition = ProductDetailMultiImagePagerAdapterFactory)
    factory(definition = PromotionItemAdapterFactory)
    factory(definition = PromotionItemPagerAdapterFactory)
    factory(definition = PurchaseItemAdapterFactory)
    factory(definition = RedeemProductAdapterFactory)
    factory(definition = RelatedProductAdapterFactory)
    factory(definition = ServiceAdapterFactory)
    factory(definition = ShopPurchaseAdapterFactory)
    factory(definition = SimpleSpinnerAdapterFactory)
    factory(definition = SubArticleListAdapterFactory)
    factory(definition = SubCategoryAdapterFactory)
    // These definitions are factories too, so each injection builds a separate adapter; no
    // instance is shared between screens or between two lookups on the same screen.
    factory(definition = ZoomableImageAdapterFactory)
    // ComingSoonLiveSaleProductAdapter is another name of LiveSaleComingSoonProductAdapter, registered
    // above through LiveSaleComingSoonProductAdapterFactory.
    // MostPopularAdapterFactory, NewArrivalAdapterFactory and NotificationAdapterFactory look up a
    // delegate no module provides; their adapters are built directly by the screens.
}
