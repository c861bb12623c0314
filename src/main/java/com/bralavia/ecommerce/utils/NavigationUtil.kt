/*
 * Builds intents for the app's screens and starts them all through start, which adds
 * FLAG_ACTIVITY_NEW_TASK whenever the context is not an Activity. Screens that need an account go
 * through startIfLogged: it builds the intent only when isLogged is true, and otherwise opens
 * AuthenticationActivity. Many targets supply their own newIntent or newInstance factory. The
 * others get their extras here under raw keys, spelled as written, such as "mainCateogry" and
 * "selected subCategory".
 */
package com.bralavia.ecommerce.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bralavia.ecommerce.activities.*
import com.bralavia.ecommerce.model.HomeBrandVO
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.MyAddressVO
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.network.request.SearchRequest

/**
 * Opens the app's screens with the extras each screen reads. The functions taking isLogged open
 * the sign-in screen instead when the user is not logged in.
 */
object NavigationUtil {

    /**
     * Every public function here ends in this call, so the new-task rule applies to all of them.
     */
    private fun start(context: Context, intent: Intent) {
        // Callers may pass the application context, which needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The lambda runs only when isLogged is true, so no target intent is built for a guest; a
     * guest gets the sign-in screen with isRegister false.
     */
    private fun startIfLogged(context: Context, isLogged: Boolean, intent: () -> Intent) {
        if (isLogged) start(context, intent()) else toAuthentication(context)
    }

    // Home starts a fresh task, so back does not return to splash, sign-in or a logged-out screen.
    fun toHome(context: Context) {
        start(context, homeIntent(context))
    }

    /**
     * Opens the same fresh task as toHome, with the order number added under the "orderNo" extra.
     */
    fun toHomeWithKBZ(context: Context, orderNo: String) {
        start(context, homeIntent(context).putExtra("orderNo", orderNo))
    }

    /**
     * CLEAR_TASK takes effect only together with NEW_TASK, which is why both flags are set.
     */
    private fun homeIntent(context: Context) = Intent(context, MainActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    /**
     * fromSignUp is sent under "isRegister"; startIfLogged relies on the default, false.
     */
    fun toAuthentication(context: Context, fromSignUp: Boolean = false) {
        start(context, Intent(context, AuthenticationActivity::class.java).putExtra("isRegister", fromSignUp))
    }

    /**
     * A missing itemId is sent to ProductDetailActivity.newIntent as -1L.
     */
    fun toProductDetail(context: Context, productId: Long, itemId: Long? = null) {
        start(context, ProductDetailActivity.newIntent(context, productId, itemId ?: -1L))
    }

    fun toProductList(
        context: Context,
        mainCategory: MainCategory,
        subCategories: List<SubCategory>,
        selected: SubCategory
    ) {
        // The sub-categories are copied into an ArrayList because putParcelableArrayListExtra
        // accepts only an ArrayList of Parcelable. The main category and the selected sub-category
        // go as single extras.
        val intent = Intent(context, ProductListActivity::class.java)
            .putExtra("mainCateogry", mainCategory)
            .putExtra("selected subCategory", selected)
            .putParcelableArrayListExtra("subCategories", ArrayList(subCategories))
        start(context, intent)
    }

    fun toSearchResult(
        context: Context,
        request: SearchRequest,
        categoryName: String,
        subCategoryName: String,
        minPrice: String,
        maxPrice: String
    ) {
        // All filter arguments go to SearchResultActivity.newIntent unchanged, and the prices stay
        // as the strings given.
        start(context, SearchResultActivity.newIntent(context, request, categoryName, subCategoryName, minPrice, maxPrice))
    }

    /**
     * Uses the same "mainCateogry" key as toProductList, but here the key holds a Long id rather
     * than a MainCategory.
     */
    fun toCategoryList(context: Context, mainCategoryId: Long) {
        start(context, Intent(context, CategoryActivity::class.java).putExtra("mainCateogry", mainCategoryId))
    }

    /**
     * Does the same as the single-id overload and adds a "subCategoryId" Long extra.
     */
    fun toCategoryList(context: Context, mainCategoryId: Long, subCategoryId: Long) {
        val intent = Intent(context, CategoryActivity::class.java)
            .putExtra("mainCateogry", mainCategoryId)
            .putExtra("subCategoryId", subCategoryId)
        start(context, intent)
    }

    /**
     * The intent comes from BrandDetailActivity.newInstance, which gets the whole HomeBrandVO.
     */
    fun toBrandDetail(context: Context, brand: HomeBrandVO) {
        start(context, BrandDetailActivity.newInstance(context, brand))
    }

    fun toShowMoreBrandList(context: Context) {
        start(context, Intent(context, ShowMoreBrandListActivity::class.java))
    }

    // id -1 selects no category.
    fun toMostPopularShopMore(context: Context, id: Long) {
        start(context, MostPopularShopMoreActivity.newIntent(context, id))
    }

    /**
     * The main-category list goes to NewArrivalActivity.newIntent as given.
     */
    fun toNewArrivalShopMore(context: Context, list: List<MainCategory>) {
        start(context, NewArrivalActivity.newIntent(context, list))
    }

    fun toMorePromotion(context: Context) {
        start(context, PromotionShopMoreActivity.newIntent(context))
    }

    /**
     * Takes an Activity rather than any Context, so start never adds NEW_TASK for this screen.
     */
    fun toPromotionDetail(activity: Activity, promoId: Long) {
        start(activity, PromotionArticleDetailActivity.newIntent(activity, promoId))
    }

    fun toLiveSaleMore(context: Context) {
        start(context, LiveSaleListActivity.newIntent(context))
    }

    /**
     * eventId is an Int here, unlike the Long ids the other screens take.
     */
    fun toLuckyWheel(context: Context, eventId: Int) {
        start(context, LuckyWheelActivity.newInstance(context, eventId))
    }

    fun toLuckyWheelHistory(context: Context) {
        start(context, LuckyWheelHistoryActivity.newInstance(context))
    }

    fun toSuperSalePackage(context: Context) {
        start(context, SuperSalePackageActivity.newIntent(context))
    }

    fun toHomeSearch(context: Context) {
        start(context, HomeSearchItemItemActivity.newIntent(context))
    }

    /**
     * ScannerActivity opens with a plain intent and no extras.
     */
    fun toHomeScanner(context: Context) {
        start(context, Intent(context, ScannerActivity::class.java))
    }

    /**
     * Every screen from here to toFavouriteList needs a login and sends guests to sign-in, except
     * toEditAddress.
     */
    fun toCurrentOrders(context: Context, isLogged: Boolean) {
        startIfLogged(context, isLogged) { CurrentOrderListActivity.newIntent(context) }
    }

    fun toPastOrders(context: Context, isLogged: Boolean) {
        startIfLogged(context, isLogged) { OrderPastActivity.newIntent(context) }
    }

    fun toShopPurchase(context: Context, isLogged: Boolean) {
        startIfLogged(context, isLogged) { ShopPurchaseActivity.newIntent(context) }
    }

    fun toProfileDetail(context: Context, isLogged: Boolean) {
        startIfLogged(context, isLogged) { ProfileDetailActivity.newIntent(context) }
    }

    /**
     * isSelect reaches MyAddressActivity.newIntent only when isLogged is true.
     */
    fun toMyAddressList(context: Context, isLogged: Boolean, isSelect: Boolean) {
        startIfLogged(context, isLogged) { MyAddressActivity.newIntent(context, isSelect) }
    }

    /**
     * Opens without a login check, and a null address is passed on as is.
     */
    fun toEditAddress(context: Context, address: MyAddressVO? = null) {
        start(context, AddEditAddressActivity.newIntent(context, address))
    }

    fun toFavouriteList(context: Context, isLogged: Boolean) {
        startIfLogged(context, isLogged) { MyWishListActivity.newIntent(context) }
    }

    // -1: no notification to open on arrival.
    fun toNotification(context: Context) {
        start(context, NotificationActivity.newIntent(context, -1))
    }

    /**
     * The notification id goes straight to NotificationDetailActivity.newIntent.
     */
    fun toNotificationDetail(context: Context, id: Long) {
        start(context, NotificationDetailActivity.newIntent(context, id))
    }

    fun toShopLocations(context: Context) {
        start(context, ShopLocationActivity.newIntent(context))
    }

    fun toFAQ(context: Context) {
        start(context, FAQActivity.newIntent(context))
    }

    fun toContactUs(context: Context) {
        start(context, ContactUsActivity.newIntent(context))
    }

    fun toAboutUs(context: Context) {
        start(context, AboutUsActivity.newIntent(context))
    }

    fun toLanguage(context: Context) {
        start(context, LanguageActivity.newIntent(context))
    }

    /**
     * jobId is a String and goes unchanged to ServiceDetailsActivity.newIntent.
     */
    fun toServiceDetails(context: Context, jobId: String) {
        start(context, ServiceDetailsActivity.newIntent(context, jobId))
    }
}
