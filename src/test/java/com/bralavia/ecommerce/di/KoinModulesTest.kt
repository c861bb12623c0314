/*
 * Resolves the app's Koin definitions from the global context in two tests. One test fetches every
 * registered ViewModel or use case and requires at least 140 of them. The other builds each
 * injected adapter with the parameters its definition takes, using interface proxies for the
 * delegates and a real activity's FragmentManager. stopKoin after each test tears the context down
 * so the next application start can register its modules again.
 */
package com.bralavia.ecommerce.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.bralavia.ecommerce.adapters.*
import com.bralavia.ecommerce.delegates.*
import com.bralavia.ecommerce.viewholders.*
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/** App.onCreate starts Koin with the app's own modules; every injected type must resolve from them. */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    /**
     * This is a getter, so each use picks up the Koin instance of the current test's application
     * rather than one captured earlier.
     */
    private val scope get() = GlobalContext.get().koin.rootScope

    @After
    fun tearDown() = stopKoin()

    /**
     * Creates a dynamic proxy implementing the interface T that answers every call with false for
     * primitive-boolean methods and null otherwise; returning null there would throw on unboxing,
     * hence the special case. Proxy accepts only interfaces, so T cannot be a class.
     */
    private inline fun <reified T> stand(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @Test
    fun everyViewModelAndUseCaseResolves() {
        // Takes each definition's primary type and keeps ViewModel subclasses plus any class whose
        // name contains .usecase.; the lower bound makes the test fail if that set shrinks below
        // 140.
        val types = scope.beanRegistry.getAllDefinitions().map { it.primaryType }
            .filter { ViewModel::class.java.isAssignableFrom(it.java) || it.java.name.contains(".usecase.") }
        assertTrue("${types.size} view models and use cases", types.size >= 140)
        // get throws when a dependency cannot be built, so reaching assertNotNull means the graph
        // resolved; the simple name labels the type that failed.
        types.forEach { assertNotNull(it.simpleName, scope.get<Any>(it, null, null)) }
    }

    @Test
    fun everyInjectedAdapterResolves() {
        // setup takes the activity through create, start and resume, so its FragmentManager can be
        // handed to the pager adapters.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Each adapter maps to the parameters its definition expects, in order: an empty array
        // means it is built with none, and CouponListAdapter takes a delegate followed by false.
        val adapters: Map<KClass<*>, Array<Any?>> = mapOf(
            ArticleListAdapter::class to arrayOf(stand<ArticleListDelegate>()),
            BrandCategoryAdapter::class to arrayOf(stand<BrandCategoryDelegate>()),
            BrandChooserAdapter::class to arrayOf(),
            CouponListAdapter::class to arrayOf(stand<CouponListDelegate>(), false),
            FlashSaleAdapter::class to arrayOf(stand<FlashSaleItemDelegate>()),
            GiftCardItemAdapter::class to arrayOf(),
            HomeMorePagerDetailPagerAdapter::class to arrayOf(fm),
            LiveSaleComingSoonProductAdapter::class to arrayOf(stand<LiveSaleProductItemDelegate>()),
            LiveSaleCommentAdapter::class to arrayOf(),
            LiveSaleItemAdapter::class to arrayOf(stand<LiveSaleDelegate>()),
            LiveSaleProductAdapter::class to arrayOf(stand<LiveSaleProductItemDelegate>()),
            MainCategoryAdapter::class to arrayOf(),
            MostPopularShopMorePagerAdapter::class to arrayOf(fm),
            MyAddressAdapter::class to arrayOf(stand<MyAddressViewHolder.Delegate>()),
            MyCouponPagerAdapter::class to arrayOf(),
            PreOrderCartItemAdapter::class to arrayOf(stand<PreOrderCartItemViewHolder.Delegate>()),
            PreOrderProductAdapter::class to arrayOf(stand<PreOrderProductDelegate>()),
            ProductAdapter::class to arrayOf(stand<ProductDelegate>()),
            PromotionItemAdapter::class to arrayOf(stand<PromotionItemViewHolder.Delegate>()),
            PromotionItemPagerAdapter::class to arrayOf(fm),
            PurchaseItemAdapter::class to arrayOf(),
            RedeemProductAdapter::class to arrayOf(stand<CouponDelegate>()),
            SimpleSpinnerAdapter::class to arrayOf(),
            SubArticleListAdapter::class to arrayOf(),
            SubCategoryAdapter::class to arrayOf(stand<SubCategoryViewHolder.Delegate>()),
            ZoomableImageAdapter::class to arrayOf(),
            SortingAdapter::class to arrayOf(),
            SubCategoryChooserAdapter::class to arrayOf(),
            ProductSpecAdapter::class to arrayOf(),
            LargeImageAdapter::class to arrayOf(stand<LargeImageViewHolder.OnItemClicked>()),
            PreOrderProductDetailPagerAdapter::class to arrayOf(activity as Context, fm),
            NewArrivalViewPagerAdapter::class to arrayOf(fm),
            CartItemAdapter::class to arrayOf(),
            CartListAdapter::class to arrayOf(),
            NewArrivalListAdapter::class to arrayOf(stand<NewArrivalListViewHolder.Delegate>()),
            OrderAdapter::class to arrayOf(stand<OrderDelegate>())
        )
        // The spread operator turns each array element into one positional parameter.
        adapters.forEach { (type, params) ->
            assertNotNull(type.simpleName, scope.get<Any>(type, null) { parametersOf(*params) })
        }
    }
}
