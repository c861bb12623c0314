/*
 * Drives the shop's browsing screens under Robolectric and checks both what they show and where
 * they lead. Each test builds an activity, often from an Intent captured off the previous screen,
 * and passes conditions to waitFor so asynchronously loaded lists can fill. It then clicks views
 * and reads the next started activity from the shadow to check target classes and extras. Paging
 * checks call loadMore directly and expect the list to stay the same size. The private extensions
 * at the end count RecyclerView items, force layout so off-screen holders exist, and collect item
 * texts.
 */
package com.bralavia.ecommerce.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.*
import com.bralavia.ecommerce.adapters.HomeBannerViewPagerAdapter
import com.bralavia.ecommerce.delegates.PagingScrollListener
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.model.enum_.ChooserType
import com.bralavia.ecommerce.utils.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J04–J07, J18–J21: browsing the shop from the home screen, run against the server stand-in. */
class BrowseJobsTest : JobTest() {

    /**
     * Shared by the two listing tests and sent as Parcelable extras; both sub-categories point at
     * parent id 1, the id of phones.
     */
    private val phones = MainCategory(1, "Phones", null, null)
    private val smartPhones = SubCategory(11, 1, "Smart phones", null)
    private val accessories = SubCategory(12, 1, "Accessories", null)

    /**
     * Checks that every home tile, button, banner and pager page starts the right screen, then
     * adds one item to the cart from a most-popular tab.
     */
    @Test
    fun homeTilesOpenTheirScreens() { // J04
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home screen is the fragment in containerFrame; setup() has already run the activity
        // through resume, so requireView does not throw here.
        val home = main.supportFragmentManager.findFragmentById(R.id.containerFrame)!!.requireView()
        // Both lists load asynchronously; the category list counts four because it includes the
        // "More" tile.
        waitFor { home.rv(R.id.rvHomeCategory).count() == 4 && home.rv(R.id.rvBrand).count() == 3 }
        assertEquals(listOf("Phones", "Home Appliances", "Computers", "More"), home.rv(R.id.rvHomeCategory).texts())

        // Clicks, then takes the started Intent; nextStartedActivity removes it from the shadow's
        // queue, so each call sees only its own click's Intent, and !! fails the test if nothing
        // started.
        fun opens(click: () -> Unit): Intent {
            click()
            return shadowOf(main).nextStartedActivity!!
        }
        // Returns a lambda instead of clicking, so the pairs at 54 can be built before any click
        // runs; the trailing Unit turns performClick's Boolean into () -> Unit.
        fun item(list: RecyclerView, pos: Int = 0) = { list.holderAt(pos).itemView.performClick(); Unit }
        fun item(id: Int, pos: Int = 0) = item(home.rv(id), pos)
        fun button(id: Int) = { home.findViewById<View>(id).performClick(); Unit }

        // Category tile 0 must carry id 1 under the key spelled "mainCateogry"; the default of 0
        // means a missing extra fails the check.
        assertEquals(1L, opens(item(R.id.rvHomeCategory)).getLongExtra("mainCateogry", 0))
        // Each pair is an expected screen class and a deferred click; position 3 of the category
        // list is the "More" tile.
        val opened = listOf(
            CategoryActivity::class to item(R.id.rvHomeCategory, 3),
            ProductDetailActivity::class to item(R.id.rvPromotions),
            MostPopularShopMoreActivity::class to item(R.id.rvMostPopular),
            ProductDetailActivity::class to item(R.id.rvNewArrival),
            ProductDetailActivity::class to item(R.id.rvFlashSale),
            ArticleDetailActivity::class to item(R.id.rvArticle),
            BrandDetailActivity::class to item(R.id.rvBrand),
            PromotionShopMoreActivity::class to button(R.id.btnMorePromotion),
            ShowMoreBrandListActivity::class to button(R.id.btnMoreBrand),
            NewArrivalActivity::class to button(R.id.btnNewArrivalShopMore),
            ArticleListActivity::class to button(R.id.btnArticleViewMore),
            LiveSaleListActivity::class to button(R.id.btnMoreLiveSale),
            FlashSaleActivity::class to button(R.id.btnMoreFlashSale),
            LuckyWheelActivity::class to button(R.id.cv_lucky_wheel),
            SuperSalePackageActivity::class to button(R.id.cv_super_package),
        )
        // Matches by the Intent component's class name; a null component gives null and fails.
        opened.forEach { (screen, click) -> assertEquals(screen.java.name, opens(click).component?.className) }
        // This button must lead to the same screen as the rvMostPopular item.
        assertEquals(MostPopularShopMoreActivity::class.java.name, opens(button(R.id.btn_shop_more_item)).component?.className)

        // Banners: 4 product, 2 promotion item, 5 category + sub-category.
        val pager = home.findViewById<ViewPager>(R.id.vpBanner)
        // instantiateItem inflates a banner page directly into the pager, so each page can be
        // clicked without scrolling to it.
        val banners = pager.adapter as HomeBannerViewPagerAdapter
        // The expected list at 80 has three entries, so the adapter must report three pages:
        // product, promotion and category, in that order.
        val bannerTargets = (0 until banners.count).map { i ->
            opens { (banners.instantiateItem(pager, i) as View).findViewById<View>(R.id.ivHomeBanner).performClick() }
        }
        assertEquals(listOf(ProductDetailActivity::class.java.name, PromotionArticleDetailActivity::class.java.name,
            CategoryActivity::class.java.name), bannerTargets.map { it.component?.className })
        // The category banner carries sub-category 11, the id also used by smartPhones.
        assertEquals(11L, bannerTargets[2].getLongExtra("subCategoryId", 0))
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, which the cast depends
        // on.
        val preOrders = home.findViewById<ViewPager2>(R.id.vpPreOrder).getChildAt(0) as RecyclerView
        assertEquals(PreOrderProductListingActivity::class.java.name, opens(item(preOrders)).component?.className)
        val live = home.findViewById<ViewPager>(R.id.vpLiveSale)
        // Page 0 of the live-sale pager leads to LiveSaleActivity and page 1 to
        // ComingSoonLiveSaleActivity; the page view itself takes the click.
        val liveTargets = (0..1).map { i -> opens { (live.adapter!!.instantiateItem(live, i) as View).performClick() } }
        assertEquals(listOf(LiveSaleActivity::class.java.name, ComingSoonLiveSaleActivity::class.java.name),
            liveTargets.map { it.component?.className })

        // The most-popular tabs page their category's items; add to cart from there.
        val tabs = main.supportFragmentManager.findFragmentById(R.id.containerFrame)!!.childFragmentManager
        // Looked up again on every call, so it is null until some tab's rvItem has items.
        val tab = { tabs.fragments.mapNotNull { it.view?.rv(R.id.rvItem) }.firstOrNull { it.count() > 0 } }
        waitFor { tab() != null }
        // On this list the ivFav button adds to the cart, as the toast awaited below shows.
        tab()!!.holderAt(0).itemView.findViewById<View>(R.id.ivFav).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Successfully added to cart" }
        // Exactly one add should leave the cart count at 1.
        assertEquals(1, koinGet<UserManager>().getCartCount())
    }

    /**
     * Opens a main category by id, then checks that switching categories replaces the
     * sub-categories and that tapping one opens the listing.
     */
    @Test
    fun categoryShowsSubCategoriesAndOpensListing() { // J05
        val category = Robolectric.buildActivity(CategoryActivity::class.java,
            Intent().putExtra("mainCateogry", 1L)).setup().get()
        // For category 1 the screen loads two sub-categories and three most-popular items.
        waitFor { category.findViewById<RecyclerView>(R.id.rvSubCategory).count() == 2 && category.findViewById<RecyclerView>(R.id.rvMostPopular).count() == 3 }
        assertEquals("Phones", category.findViewById<TextView>(R.id.tvAppBarTitle).text.toString())
        assertTrue(category.findViewById<RecyclerView>(R.id.rvMostPopular).texts().contains("Nova X1 phone"))

        // Another main category swaps the sub-categories.
        category.findViewById<RecyclerView>(R.id.rv_main_category).holderAt(1).itemView.performClick()
        // Tapping the second main category swaps in that category's two sub-categories.
        waitFor { category.findViewById<RecyclerView>(R.id.rvSubCategory).texts() == listOf("Fridges", "Rice cookers") }
        // Tapping the second sub-category passes it and its whole sibling list on to the product
        // listing.
        category.findViewById<RecyclerView>(R.id.rvSubCategory).holderAt(1).itemView.performClick()
        val listing = shadowOf(category).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, listing.component?.className)
        // The selected sub-category arrives as a Parcelable with id 22, alongside the two-entry
        // list under "subCategories".
        assertEquals(22L, listing.getParcelableExtra<SubCategory>("selected subCategory")?.id)
        assertEquals(2, listing.getParcelableArrayListExtra<SubCategory>("subCategories")?.size)
    }

    /**
     * Loads one sub-category's products, then checks paging, price sort and brand filter, in that
     * order.
     */
    @Test
    fun listingPagesSortsAndFilters() { // J06
        // The key names must match those the listing reads, including the "mainCateogry" spelling.
        val intent = Intent().putExtra("mainCateogry", phones).putExtra("selected subCategory", smartPhones)
            .putParcelableArrayListExtra("subCategories", arrayListOf(smartPhones, accessories))
        val listing = Robolectric.buildActivity(ProductListActivity::class.java, intent).setup().get()
        val products = listing.findViewById<RecyclerView>(R.id.rvProducts)
        waitFor { products.count() == 2 }
        assertEquals(listOf("Nova X1 phone", "Kira S phone"), products.names())

        // Calls the paging delegate directly instead of scrolling to the end.
        listing.loadMore() // page 2 is empty: paging stops, the list stays
        waitFor { listing.isLastResponseLoaded }
        assertEquals(2, products.count())

        // Sorting by ascending price puts Kira S before Nova X1.
        listing.findViewById<Spinner>(R.id.spSort).setSelection(1) // price low to high
        waitFor { products.names() == listOf("Kira S phone", "Nova X1 phone") }
        val brands = listing.findViewById<Spinner>(R.id.spBrand)
        assertEquals(3, brands.adapter.count) // all + Nova + Kira
        // Brand option 2 leaves only Kira's phone and also renames the title bar to the brand.
        brands.setSelection(2)
        waitFor { products.names() == listOf("Kira S phone") }
        assertEquals("Kira", listing.findViewById<TextView>(R.id.tvAppBarTitle).text.toString())
    }

    /**
     * With is_compare set, tapping a product's compare button ends the listing and returns that
     * product's id as the result.
     */
    @Test
    fun compareModeReturnsTheSecondProduct() { // J06 from J09
        val intent = Intent().putExtra("mainCateogry", phones).putExtra("selected subCategory", smartPhones)
            .putParcelableArrayListExtra("subCategories", arrayListOf(smartPhones, accessories))
            .putExtra("is_compare", true).putExtra("filter type", ChooserType.SUB_CATEGORY)
        val listing = Robolectric.buildActivity(ProductListActivity::class.java, intent).setup().get()
        val products = listing.findViewById<RecyclerView>(R.id.rvProducts)
        waitFor { products.count() == 2 }
        // The sub-category chooser stands in for the brands, though the page carries some.
        assertEquals(View.GONE, listing.findViewById<Spinner>(R.id.spBrand).visibility)
        // The second product's compare button finishes the listing at once, so no wait is needed
        // before reading the result.
        products.holderAt(1).itemView.findViewById<View>(R.id.btnCompare).performClick()
        assertTrue(listing.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(listing).resultCode)
        // The id is returned as the String "102" under SECOND_PRODUCT_ID.
        assertEquals("102", shadowOf(listing).resultIntent.getStringExtra("SECOND_PRODUCT_ID"))
    }

    /**
     * Checks the preloaded keyword suggestions, live results while typing, clearing back to
     * suggestions, and the chip and filter exits.
     */
    @Test
    fun searchShowsKeywordsAndResultsWhileTyping() { // J07
        val search = Robolectric.buildActivity(HomeSearchItemItemActivity::class.java).setup().get()
        val chips = search.findViewById<ChipGroup>(R.id.popular_chipGroup)
        // Three popular chips mean the suggestions have loaded.
        waitFor { chips.childCount == 3 }
        assertTrue(search.findViewById<View>(R.id.clPreloadSearch).texts().containsAll(listOf("Popular", "phone", "charger", "fridge")))
        assertEquals(listOf("Trending"), search.findViewById<RecyclerView>(R.id.rv_tending_list).texts())

        // No search button is pressed; the wait below shows that setting the text alone starts the
        // search.
        search.findViewById<TextView>(R.id.et_search).text = "nova"
        val results = search.findViewById<RecyclerView>(R.id.rv_search_list)
        // The results list must be both filled and visible, since it is hidden while suggestions
        // show.
        waitFor { results.count() == 2 && results.visibility == View.VISIBLE }
        assertTrue(results.texts().containsAll(listOf("Nova X1 phone", "Nova fast charger")))
        search.loadMore() // page 2 is empty: the list stays and paging stops
        // Waits for the load to finish before checking that the count is unchanged and paging has
        // stopped.
        waitFor { !search.isLoading }
        assertEquals(2, results.count())
        assertTrue(search.isLastResponseLoaded)
        search.findViewById<View>(R.id.btn_clear).performClick() // an empty keyword goes back to the suggestions
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.clPreloadSearch).visibility)
        assertEquals(View.GONE, results.visibility)

        // Chip 1 opens SearchResultActivity; its Intent is kept and replayed at 181.
        chips.getChildAt(1).performClick()
        val result = shadowOf(search).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, result.component?.className)
        search.findViewById<View>(R.id.iv_search_filter).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(search).nextStartedActivity.component?.className)

        // Building the result screen from the captured Intent runs the chip's search, which should
        // give one product.
        val resultScreen = Robolectric.buildActivity(SearchResultActivity::class.java, result).setup().get()
        waitFor { resultScreen.findViewById<RecyclerView>(R.id.rvProducts).count() == 1 }
        assertEquals(listOf("Nova fast charger"), resultScreen.findViewById<RecyclerView>(R.id.rvProducts).names())
    }

    /**
     * Chooses a main category and a maximum price, applies, and checks the results and filter
     * chips on the next screen.
     */
    @Test
    fun filterScreenOpensResults() { // J07 filter screen
        val filter = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val mainSpinner = filter.findViewById<Spinner>(R.id.spMainCategory)
        // Four main-category entries mean the spinner has loaded; index 1 is Phones.
        waitFor { mainSpinner.adapter.count == 4 }
        mainSpinner.setSelection(1) // Phones
        // Choosing Phones reloads the sub-category spinner with three entries.
        waitFor { filter.findViewById<Spinner>(R.id.spSubCategory).adapter.count == 3 }
        filter.findViewById<TextView>(R.id.etMaxPrice).text = "400000"
        filter.findViewById<View>(R.id.btnApplyFilter).performClick()
        val next = shadowOf(filter).nextStartedActivity
        // The filter screen closes itself after starting the results.
        assertTrue(filter.isFinishing)

        val results = Robolectric.buildActivity(SearchResultActivity::class.java, next).setup().get()
        waitFor { results.findViewById<RecyclerView>(R.id.rvProducts).count() == 2 }
        assertEquals(listOf("Kira S phone", "Nova fast charger"), results.findViewById<RecyclerView>(R.id.rvProducts).names())
        // The chips show the category name and the price range; the empty minimum appears as 0 Ks.
        assertEquals(listOf("Phones", "0 Ks - 400000 Ks"), results.findViewById<ChipGroup>(R.id.chipGroup).texts())
    }

    /**
     * A keyword with only a minimum price still opens results and puts no error on the maximum
     * field.
     */
    @Test
    fun minimumPriceAloneStillSearches() { // J07 rule: an empty maximum sets no limit
        val filter = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitFor { filter.findViewById<Spinner>(R.id.spMainCategory).adapter.count == 4 }
        filter.findViewById<TextView>(R.id.etKeyword).text = "charger"
        filter.findViewById<TextView>(R.id.etMinPrice).text = "1000"
        filter.findViewById<View>(R.id.btnApplyFilter).performClick()
        // A null error on etMaxPrice shows the empty maximum was not rejected.
        assertEquals(null, filter.findViewById<TextView>(R.id.etMaxPrice).error)
        assertEquals(SearchResultActivity::class.java.name, shadowOf(filter).nextStartedActivity?.component?.className)
    }

    /**
     * Applying with no keyword and no category shows a dialog, starts nothing, and the dialog is
     * shown again after recreation.
     */
    @Test
    fun emptyKeywordWithoutCategoryAsksForAKeyword() { // J07 rule
        val ctl = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val filter = ctl.get()
        waitFor { filter.findViewById<Spinner>(R.id.spMainCategory).adapter.count == 4 }
        filter.findViewById<View>(R.id.btnApplyFilter).performClick()
        // The dialog is a fragment whose view stays null until it is shown.
        waitFor { filter.inputRequiredDialog.view != null }
        assertTrue(filter.inputRequiredDialog.requireView().texts().contains("Please enter a keyword of item"))
        assertEquals(null, shadowOf(filter).nextStartedActivity)
        // Recreated (e.g. rotated): the message comes back.
        ctl.recreate()
        // After recreate the old activity reference is gone, so the dialog is found by its
        // "confirmation" tag in the new activity's fragment manager.
        waitFor { ctl.get().supportFragmentManager.findFragmentByTag("confirmation")?.view?.texts()?.contains("Please enter a keyword of item") == true }
    }

    /**
     * Opens the promotion tab, then a promotion's detail, and checks add to cart and the wish-list
     * toggle there.
     */
    @Test
    fun promotionTabOpensDetailWithItems() { // J18
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId switches the tab; until the new fragment loads,
        // rvPromotionArticle may be missing, hence the ?. in the wait.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_promotion
        waitFor { main.findViewById<RecyclerView>(R.id.rvPromotionArticle)?.count() == 1 }
        assertTrue(main.findViewById<RecyclerView>(R.id.rvPromotionArticle).texts().contains("Year-end sale"))
        main.findViewById<RecyclerView>(R.id.rvPromotionArticle).holderAt(0).itemView.performClick()
        val next = shadowOf(main).nextStartedActivity
        // The tapped promotion passes its id as the long extra promoId.
        assertEquals(1L, next.getLongExtra("promoId", 0))

        val detail = Robolectric.buildActivity(PromotionArticleDetailActivity::class.java, next).setup().get()
        val items = detail.findViewById<RecyclerView>(R.id.rv_promotion_detail)
        waitFor { items.count() == 3 }
        assertEquals("Year-end sale", detail.findViewById<TextView>(R.id.tvPromotionTitle).text.toString())
        // Item names on this screen are read from tvProductName, not the default tvName.
        assertEquals(listOf("Nova X1 black", "Nova charger", "Helio fridge"), items.names(R.id.tvProductName))

        // Here btnViewCart adds to the cart, while ivCart toggles the wish list on each tap.
        items.holderAt(1).itemView.findViewById<View>(R.id.btnViewCart).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Successfully added to cart" }
        assertEquals(1, koinGet<UserManager>().getCartCount())
        items.holderAt(1).itemView.findViewById<View>(R.id.ivCart).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Added to your wish list." }
        items.holderAt(1).itemView.findViewById<View>(R.id.ivCart).performClick() // now a favourite: removes it
        waitFor { ShadowToast.getTextOfLatestToast() == "Removed from your wish list." }
    }

    /**
     * Opens the most-popular, new-arrival and promotion-item feeds from home and, on each, adds
     * the first item to the cart and checks paging.
     */
    @Test
    fun curatedFeedsShowTabsPagesAndAddToCart() { // J19
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.containerFrame)!!.requireView()
        waitFor { home.rv(R.id.rvHomeCategory).count() == 4 }
        // Clicks a home button and returns the Intent it started, taken off the shadow's queue.
        fun next(id: Int): Intent = home.findViewById<View>(id).performClick().let { shadowOf(main).nextStartedActivity }

        // (a) most popular, (b) new arrivals, (c) promotion items: tabs are the popular categories.
        val feeds = listOf(
            Triple(next(R.id.btn_shop_more_item), R.id.rvItem, R.id.ivFav),
            Triple(next(R.id.btnNewArrivalShopMore), R.id.rvNewArrivalList, R.id.ivCart),
            Triple(next(R.id.btnMorePromotion), R.id.rvProducts, R.id.ivAddToCart),
        )
        // Each triple holds the feed's Intent, its list id and its add-to-cart button id, since
        // these ids differ per feed.
        feeds.forEach { (intent, list, addButton) ->
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
            // Tab titles are the popular category names, so their text marks the tabs as loaded.
            waitFor { screen.texts().containsAll(listOf("Phones", "Home Appliances")) }
            // The elvis binds before the comparison, so fragments with no such list count as 0
            // items.
            val tab = { screen.supportFragmentManager.fragments.firstOrNull { it.view?.findViewById<RecyclerView>(list)?.count() ?: 0 > 0 } }
            waitFor { tab() != null }
            val items = tab()!!.requireView().findViewById<RecyclerView>(list)
            // A snapshot of the toast count, because an earlier loop pass already left the same
            // toast text, so waiting on the text alone would pass at once.
            val toasts = ShadowToast.shownToastCount()
            items.holderAt(0).itemView.findViewById<View>(addButton).performClick()
            waitFor { ShadowToast.shownToastCount() > toasts }
            assertEquals("Successfully added to cart", ShadowToast.getTextOfLatestToast())

            // The tab fragment itself is the paging delegate, exposing loadMore and
            // isLastResponseLoaded.
            val paging = tab() as PagingScrollListener.Delegate
            val shown = items.count()
            paging.loadMore() // page 2 is empty: paging stops, the list stays
            waitFor { paging.isLastResponseLoaded }
            assertEquals(shown, items.count())
        }
    }

    /**
     * Loads the brand list, checks paging, then opens Kira's detail and switches its category
     * filter.
     */
    @Test
    fun brandsListAndDetail() { // J20
        val list = Robolectric.buildActivity(ShowMoreBrandListActivity::class.java).setup().get()
        val brands = list.findViewById<RecyclerView>(R.id.rvBrands)
        waitFor { brands.count() == 3 }
        assertEquals(listOf("Nova", "Kira", "Helio"), brands.texts())
        // A further page adds no brands, so the count stays at 3.
        list.loadMore()
        waitFor { list.isLastResponseLoaded }
        assertEquals(3, brands.count())

        // The second brand, Kira, opens a detail with two categories and one product.
        brands.holderAt(1).itemView.performClick()
        val next = shadowOf(list).nextStartedActivity
        val detail = Robolectric.buildActivity(BrandDetailActivity::class.java, next).setup().get()
        val products = detail.findViewById<RecyclerView>(R.id.rvProducts)
        waitFor { detail.findViewById<RecyclerView>(R.id.rvBrandCategory).count() == 2 && products.count() == 1 }
        assertEquals("Kira", detail.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(listOf("Kira S phone"), products.names())
        // Tapping the second brand category replaces the products with that category's one item.
        detail.findViewById<RecyclerView>(R.id.rvBrandCategory).holderAt(1).itemView.performClick()
        waitFor { products.names() == listOf("Kira rice cooker") }
    }

    /**
     * Loads the article list, opens the first article and checks its title, description and
     * sub-articles.
     */
    @Test
    fun articlesListAndDetail() { // J21
        val list = Robolectric.buildActivity(ArticleListActivity::class.java).setup().get()
        val articles = list.findViewById<RecyclerView>(R.id.rvArticleList)
        waitFor { articles.count() == 2 }
        assertTrue(articles.texts().containsAll(listOf("Choosing a phone", "Caring for your fridge")))

        articles.holderAt(0).itemView.performClick()
        // The detail is built from the Intent the list's click started.
        val detail = Robolectric.buildActivity(ArticleDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<RecyclerView>(R.id.rvSubArticle).count() == 2 }
        assertEquals("Choosing a phone", detail.findViewById<TextView>(R.id.tvArticleTitle).text.toString())
        assertEquals("What to look at first.", detail.findViewById<TextView>(R.id.tvArticleDesc).text.toString())
        assertTrue(detail.findViewById<RecyclerView>(R.id.rvSubArticle).texts().contains("Battery life matters most."))
    }

    private fun View.rv(id: Int): RecyclerView = findViewById(id)

    /**
     * A list with no adapter yet counts 0, so conditions passed to waitFor stay false instead of
     * throwing.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    /** The holder at [pos], laying the list out first when it has not been yet. */
    private fun RecyclerView.holderAt(pos: Int): RecyclerView.ViewHolder {
        // In a test the list may never have been measured, so a holder exists only for positions
        // already laid out.
        findViewHolderForAdapterPosition(pos)?.let { return it }
        // Scrolling sets the target position; the explicit measure and layout at 1080 by 4000
        // pixels then bind holders from there.
        scrollToPosition(pos)
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        measure(spec(1080), spec(4000))
        layout(0, 0, 1080, 4000)
        // !! fails the test if the position is still not bound, such as a position beyond the
        // adapter.
        return findViewHolderForAdapterPosition(pos)!!
    }

    /**
     * Visits every item in adapter order, laying each out as needed, and flattens the texts of
     * each item's view.
     */
    private fun RecyclerView.texts(): List<String> = (0 until count()).flatMap { holderAt(it).itemView.texts() }

    /**
     * One string per item, read from the given TextView id, tvName by default.
     */
    private fun RecyclerView.names(id: Int = R.id.tvName): List<String> =
        (0 until count()).map { holderAt(it).itemView.findViewById<TextView>(id).text.toString() }

    /**
     * Collects the texts the activity is showing, so tab titles can be matched.
     */
    private fun Activity.texts(): List<String> = shownTexts()
}
