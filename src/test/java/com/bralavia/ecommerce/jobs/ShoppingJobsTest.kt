/*
 * Drives the shopping screens under Robolectric against the backend in server, with one test per
 * job: product detail, compare, wishlist, cart tab, order screen, coupons, flash sale and
 * packages. Each test builds an activity with Robolectric.buildActivity, finds views by the label
 * they show, clicks them and then waits with waitFor until the screen or the backend has changed.
 * Backend state is read back through use cases taken from Koin and blocked on with blockingLast,
 * so the assertions check what the server holds and not only what the screen shows. Started
 * activities are taken from the Robolectric shadow. For pick-a-result flows, the result is handed
 * back by hand with receiveResult.
 */
package com.bralavia.ecommerce.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.CouponListActivity
import com.bralavia.ecommerce.activities.FlashSaleActivity
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.MyCouponActivity
import com.bralavia.ecommerce.activities.MyWishListActivity
import com.bralavia.ecommerce.activities.OnlinePaymentActivity
import com.bralavia.ecommerce.activities.ProductCompareActivity
import com.bralavia.ecommerce.activities.ProductDetailActivity
import com.bralavia.ecommerce.activities.ProductListActivity
import com.bralavia.ecommerce.activities.ProductOrderActivity
import com.bralavia.ecommerce.activities.SuperSalePackageActivity
import com.bralavia.ecommerce.dialogs.CustomerServicePhoneCallDialog
import com.bralavia.ecommerce.fragments.CartFragment
import com.bralavia.ecommerce.fragments.HomeDetailItemFragment
import com.bralavia.ecommerce.model.FlashSale
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.ShoppingCartListVO
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.network.request.EmptyRequest
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.cart.LoadCartListUseCase
import com.bralavia.ecommerce.usecase.product.LoadFavouriteListUseCase
import com.bralavia.ecommerce.usecase.product.RemoveFavouriteUseCase
import com.bralavia.ecommerce.utils.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The qualifier gives a screen 1000dp wide and 3000dp tall, so lists lay out more rows at once;
 * rows a RecyclerView has not laid out have no views and cannot be found by label.
 */
@Config(qualifiers = "w1000dp-h3000dp")
/** J08–J13, J16, J17: product detail, compare, wishlist, cart, checkout, coupons, flash sale and packages. */
class ShoppingJobsTest : JobTest() {

    /**
     * A getter rather than a stored value, so each access returns the application Robolectric set
     * up for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Wraps waitFor for the slower screens: when waitFor throws IllegalStateException, the texts
     * this activity shows are printed before the exception is rethrown, so a failed wait leaves a
     * record of the screen.
     */
    private fun Activity.until(done: () -> Boolean) = try { waitFor(done = done) } catch (e: IllegalStateException) {
        println("Screen shows: " + shownTexts()); throw e }

    /**
     * Reads the cart from the backend through the use case and takes the last emission; the two !!
     * make a missing data or cartList fail the test with a NullPointerException instead of reading
     * as an empty cart.
     */
    private fun cart(): List<ShoppingCartListVO> =
        koinGet<LoadCartListUseCase>().loadShoppingCartList().blockingLast().data!!.cartList!!

    /**
     * Blocks until the add stream completes, so the cart is set up on the backend before any
     * screen is built.
     */
    private fun addToCart(itemId: Long, qty: Int = 1) {
        koinGet<AddToCartUseCase>().addToCart(AddToCartRequest(itemId, qty)).blockingLast()
    }

    /**
     * Flattens the view tree depth first, each parent before its children, including views that
     * are not shown; only viewWith filters on isShown.
     */
    private fun View.all(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()

    /** The shown view holding [text] (or, with [id], that view inside the row showing [text]). */
    private fun Activity.viewWith(text: String, id: Int? = null): View? = window.decorView.viewWith(text, id)

    /**
     * Takes the first shown TextView whose text equals text exactly. With an id, it walks up from
     * that label to the nearest ancestor that contains a view with that id and returns that view,
     * so in a list the button of the label's own row is picked. Walking past the last View parent
     * gives null.
     */
    private fun View.viewWith(text: String, id: Int? = null): View? {
        val label = all().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: return null
        if (id == null) return label
        var row: View? = label
        while (row != null && row.findViewById<View>(id) == null) row = row.parent as? View
        return row?.findViewById(id)
    }

    /**
     * Checks this manager's fragments in order and, for each one not of the type, searches its
     * child fragments recursively, so fragments nested at any depth are found; the first match
     * wins.
     */
    private fun <T : Fragment> FragmentManager.find(type: Class<T>): T? = fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else it.childFragmentManager.find(type)
    }

    @Test
    fun productDetailShowsTheProductAndAddsItToTheCart() { // J08
        // Logged in first, since the heart and cart checks below read this user's favourites and
        // cart from the backend.
        login()
        // Opens product 101; its add-to-cart later puts item 1011 in the cart, as the assertion
        // after the toast checks.
        val ctl = Robolectric.buildActivity(
            ProductDetailActivity::class.java, ProductDetailActivity.newIntent(context, 101L)
        ).setup()
        // A var, because recreate() below replaces the activity and the reference has to be read
        // again from the controller.
        var detail = ctl.get()
        waitFor { detail.findViewById<TextView>(R.id.tvProductName).text.toString() == "Nova X1 phone" }
        waitFor { detail.findViewById<TextView>(R.id.tvDescription)?.text?.isNotBlank() == true }
        assertEquals("450,000 Ks", detail.findViewById<TextView>(R.id.tvProductPrice).text.toString())

        val heart = detail.findViewById<ImageView>(R.id.ivProductFav)
        // Counts favourites on the backend; a response with no data gives null, which equals
        // neither 0 nor 1, so the waits keep going.
        fun wished() = koinGet<LoadFavouriteListUseCase>().loadFavouriteProducts(EmptyRequest()).blockingLast().data?.size
        // createdFromResId tells which drawable resource the heart was built from, so the icon
        // state is checked without comparing bitmaps.
        assertEquals(R.drawable.ic_heart, shadowOf(heart.drawable).createdFromResId)
        heart.performClick()
        // The backend count and the icon must both agree before the test goes on; the second click
        // undoes the first and leaves no favourites.
        waitFor { wished() == 1 && shadowOf(heart.drawable).createdFromResId == R.drawable.ic_heart_fill }
        heart.performClick()
        waitFor { wished() == 0 && shadowOf(heart.drawable).createdFromResId == R.drawable.ic_heart }

        detail.findViewById<View>(R.id.btnProductAddToCart).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Successfully added to cart" }
        // Exactly one cart row, holding item 1011, and the user's cart count follows it.
        assertEquals(listOf(1011L), cart().map { it.itemDto.id })
        assertEquals(1, koinGet<UserManager>().getCartCount())

        // The blue variant shown: its add is refused (out of stock) with the numbers to call.
        detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpProductImages).currentItem = 1
        detail.findViewById<View>(R.id.btnProductAddToCart).performClick()
        // Looks up the dialog by the tag "Dialog" in the activity's own fragment manager.
        waitFor { detail.supportFragmentManager.findFragmentByTag("Dialog") is CustomerServicePhoneCallDialog }
        // Recreated (e.g. rotated): the image pages and the dialog come back with their numbers.
        ctl.recreate()
        detail = ctl.get()
        waitFor { (detail.supportFragmentManager.findFragmentByTag("Dialog") as? CustomerServicePhoneCallDialog)?.view?.texts()?.any { it.startsWith("09") } == true }
        (detail.supportFragmentManager.findFragmentByTag("Dialog") as CustomerServicePhoneCallDialog).dismiss()
        waitFor { detail.findViewById<TextView>(R.id.tvProductName).text.toString() == "Nova X1 phone" }
        // Page 0 again, the variant whose add succeeded, before Buy now.
        detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpProductImages).currentItem = 0

        detail.findViewById<View>(R.id.btnProductBuyNow).performClick()
        // peek leaves the intent in the queue, so nextStartedActivity can take it on the next
        // line.
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        val order = shadowOf(detail).nextStartedActivity
        assertEquals(ProductOrderActivity::class.java.name, order.component?.className)
        // Buy now passes cart row ids, not item ids, under "cart ids"; equality with the whole
        // cart shows every row is sent, here only one.
        assertEquals(cart().map { it.id }, order.getSerializableExtra("cart ids") as List<*>)
    }

    @Test
    fun compareShowsBothProductsAndPicksTheSecondFromTheListing() { // J09
        // No login here: compare works from product 101's detail without a user.
        val detail = Robolectric.buildActivity(
            ProductDetailActivity::class.java, ProductDetailActivity.newIntent(context, 101L)
        ).setup().get()
        detail.findViewById<View>(R.id.btnProductCompare).performClick()
        // The intent is taken at once, with no wait between the click and the read.
        val compareIntent = shadowOf(detail).nextStartedActivity
        assertEquals(ProductCompareActivity::class.java.name, compareIntent.component?.className)
        // Robolectric does not run started activities, so the compare screen is built by hand from
        // the captured intent.
        val compare = Robolectric.buildActivity(ProductCompareActivity::class.java, compareIntent).setup().get()
        waitFor { compare.findViewById<TextView>(R.id.tvFirstPhone).text.toString() == "Nova X1 phone" }

        compare.findViewById<View>(R.id.btnChange).performClick()
        // Change starts the listing for a result with is_compare set; the lookup that follows
        // relies on each row of that listing having a compare button.
        val pick = shadowOf(compare).nextStartedActivityForResult
        assertTrue(pick.intent.getBooleanExtra("is_compare", false))
        val list = Robolectric.buildActivity(ProductListActivity::class.java, pick.intent).setup().get()
        waitFor { list.viewWith("Kira S phone", R.id.btnCompare) != null }
        list.viewWith("Kira S phone", R.id.btnCompare)!!.performClick()
        // Picking a product finishes the listing at once, after setting its result.
        assertTrue(list.isFinishing)

        // Hands the listing's result intent back to the compare screen as the answer to the
        // request it made.
        shadowOf(compare).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).resultIntent)
        waitFor { compare.findViewById<TextView>(R.id.tvSecondPhone).text.toString() == "Kira S phone" }
        assertTrue(compare.shownTexts().isNotEmpty())
    }

    @Test
    fun heartAddsAFavouriteAndTheWishlistRemovesIt() { // J10
        login()
        val phones = MainCategory(1, "Phones", null, null)
        val smart = SubCategory(11, 1, "Smart phones", null)
        // The listing takes its category, the chosen subcategory and the list of subcategories
        // from extras, so it can be opened here without going through home.
        val listIntent = Intent(context, ProductListActivity::class.java)
            .putExtra("mainCateogry", phones).putExtra("selected subCategory", smart)
            .putParcelableArrayListExtra("subCategories", arrayListOf(smart))
        val list = Robolectric.buildActivity(ProductListActivity::class.java, listIntent).setup().get()
        // In this list a row's ivCart toggles the favourite, as the backend check after the click
        // shows.
        waitFor { list.viewWith("Nova X1 phone", R.id.ivCart) != null }
        list.viewWith("Nova X1 phone", R.id.ivCart)!!.performClick()
        waitFor { koinGet<LoadFavouriteListUseCase>().loadFavouriteProducts(EmptyRequest()).blockingLast().data?.isNotEmpty() == true }

        val wishlist = Robolectric.buildActivity(MyWishListActivity::class.java).setup().get()
        waitFor { wishlist.viewWith("Nova X1 phone") != null }
        // On the wishlist, the row's ivCart removes the favourite, and the row then leaves the
        // shown list.
        wishlist.viewWith("Nova X1 phone", R.id.ivCart)!!.performClick()
        waitFor { wishlist.viewWith("Nova X1 phone") == null }

        // Two removals back to back that fail: each reports its own product.
        val remove = koinGet<RemoveFavouriteUseCase>()
        // With the server stopped both removals fail. blockingLast on the first result runs only
        // after the second call has been made, so the first result must still carry 101 and not
        // the 102 of the later call.
        server.stop()
        val first = remove.removeFavourite(101L)
        remove.removeFavourite(102L)
        // blockingLast would rethrow an error, so this passes only if the failed removal is
        // emitted as a result with favStatus set.
        assertEquals(101L, first.blockingLast().favStatus?.favouriteProductId)
    }

    @Test
    fun checkoutTabListsTheCartChangesQuantitiesRemovesAndChecksOut() { // J11
        login()
        // Both items go into the cart through the backend before the main screen exists, so the
        // tab finds them on its first load.
        addToCart(1031L)
        addToCart(2021L)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_checkout
        // A lambda, not a value: the fragment and its view are looked up afresh on each call,
        // since they may not exist yet when the tab is first selected.
        val tab = { main.supportFragmentManager.find(CartFragment::class.java)?.view }
        main.until { tab()?.viewWith("Nova charger") != null && tab()?.viewWith("Kira cooker") != null }
        assertEquals(2, koinGet<UserManager>().getCartCount())

        // The row's add button raises that row's quantity by one; the backend is checked first,
        // then the row's count text.
        tab()!!.viewWith("Nova charger", R.id.btnAdd)!!.performClick()
        waitFor { cart().first { it.itemDto.id == 1031L }.quantity == 2 }
        waitFor { tab()?.viewWith("Nova charger", R.id.tvItemCount)?.let { (it as TextView).text.toString() } == "2" }
        // Ticking the cooker's checkbox marks only that row for the remove button below.
        tab()!!.viewWith("Kira cooker", R.id.cbCart)!!.performClick()
        main.findViewById<View>(R.id.btnCartRemove).performClick()
        waitFor { tab()?.viewWith("Kira cooker") == null }
        assertEquals(listOf(1031L), cart().map { it.itemDto.id })

        main.findViewById<View>(R.id.btnCartCheckout).performClick()
        val order = shadowOf(main).nextStartedActivity
        assertEquals(ProductOrderActivity::class.java.name, order.component?.className)
        assertEquals(cart().map { it.id }, (order.getSerializableExtra("cart ids") as List<*>))
    }

    @Test
    fun homeAddToCartUpdatesTheBadgeAndARefusedAddOffersThePhoneNumbers() { // J11 add + code 3
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for a home item fragment, found at any depth, to hold a TextView with that variant
        // name; all() includes views that are not shown.
        main.until { main.supportFragmentManager.find(HomeDetailItemFragment::class.java)?.view?.let { v ->
            v.all().any { it is TextView && it.text.toString() == "Nova X1 black" } } == true }
        val tab = main.supportFragmentManager.find(HomeDetailItemFragment::class.java)!!
        // Walks up from the first view with that name to the nearest ancestor containing ivFav. On
        // this home list ivFav adds to the cart, as the badge check after the click shows. first
        // throws if no view has the name.
        fun addButton(name: String): View {
            var row: View? = tab.requireView().all().first { it is TextView && it.text == name }
            while (row!!.findViewById<View>(R.id.ivFav) == null) row = row.parent as View
            return row.findViewById(R.id.ivFav)
        }
        addButton("Nova X1 black").performClick()
        // Badge number 1 on the checkout item shows the add reached the cart count.
        waitFor { main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).getBadge(R.id.navigation_checkout)?.number == 1 }

        addButton("Nova X1 blue").performClick() // out of stock: refused with code 3
        // Here the dialog sits in the fragment's child manager; on the detail screen it sits in
        // the activity's manager.
        waitFor { tab.childFragmentManager.findFragmentByTag("Dialog") is CustomerServicePhoneCallDialog }
        val dialog = tab.childFragmentManager.findFragmentByTag("Dialog") as CustomerServicePhoneCallDialog
        // The dialog's text is awaited, since its view and the numbers in it come after it is
        // attached.
        waitFor { dialog.view?.texts()?.any { it.startsWith("09") } == true }
    }

    @Test
    fun orderScreenPreloadsRecomputesAppliesACouponAndPlacesTheOrder() { // J12
        login()
        addToCart(1031L)
        // An ArrayList, so putExtra stores it as a Serializable list of cart row ids.
        val ids = ArrayList(cart().map { it.id })
        val order = Robolectric.buildActivity(
            ProductOrderActivity::class.java, Intent(context, ProductOrderActivity::class.java).putExtra("cart ids", ids)
        ).setup().get()
        order.until { order.findViewById<TextView>(R.id.etName)?.text.toString() == "Aye Aye" }
        waitFor { order.viewWith("Cash on delivery") != null }
        // The total before any change, kept to check that switching the payment type back restores
        // it.
        val preloadTotal = order.findViewById<TextView>(R.id.tvTotal).text.toString()
        val payments = order.findViewById<RecyclerView>(R.id.rvPaymentMethod)

        fun pay(position: Int, name: String) { // one payment type fills the row's width
            // Scrolls first, so the row is laid out and has views to find and click.
            payments.scrollToPosition(position)
            waitFor { payments.viewWith(name) != null }
            payments.viewWith(name, R.id.cl_payment_container)!!.performClick()
        }
        pay(1, "Cash balance") // free delivery
        waitFor { order.findViewById<TextView>(R.id.tvDeliveryFee).text.toString() == "0Ks" }
        pay(0, "Cash on delivery") // fee by township again
        // Compared only against "0Ks", since the township fee comes from the backend.
        waitFor { order.findViewById<TextView>(R.id.tvDeliveryFee).text.toString() != "0Ks" }
        // Going back to cash on delivery gives the preload total again, so the free-delivery
        // switch leaves no fee behind.
        assertEquals(preloadTotal, order.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(View.GONE, order.findViewById<View>(R.id.lblCouponFee).visibility)

        order.findViewById<View>(R.id.btnCouponViewMore).performClick()
        val pick = shadowOf(order).nextStartedActivityForResult
        val coupons = Robolectric.buildActivity(CouponListActivity::class.java, pick.intent).setup().get()
        waitFor { coupons.viewWith("5,000 Ks off orders over 20,000 Ks", R.id.btnSelectCoupon) != null }
        coupons.viewWith("5,000 Ks off orders over 20,000 Ks", R.id.btnSelectCoupon)!!.performClick()
        // Waited for rather than asserted at once, unlike the product listing in the compare test.
        waitFor { coupons.isFinishing }
        // Returns the coupon list's result intent to the order screen as the answer to its
        // request.
        shadowOf(order).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(coupons).resultIntent)
        waitFor { order.findViewById<TextView>(R.id.lblCouponFee).text.toString() == "5,000 Ks off" }
        assertTrue(order.findViewById<TextView>(R.id.tvTotal).text.toString() != preloadTotal)

        // Verify places the order; the screen then shows an order id beginning with "ORD-".
        order.findViewById<View>(R.id.btnVerify).performClick()
        order.until { order.findViewById<TextView>(R.id.tvOrderId)?.text?.startsWith("ORD-") == true }
        assertEquals("17,000 Ks", order.findViewById<TextView>(R.id.tvTotalCost).text.toString())
        // An empty cart shows that placing the order used up the cart rows.
        assertTrue(cart().isEmpty())
    }

    @Test
    fun onlinePaymentTypeOpensThePaymentPage() { // J12 online payment
        login()
        addToCart(1031L)
        val order = Robolectric.buildActivity(
            ProductOrderActivity::class.java,
            Intent(context, ProductOrderActivity::class.java).putExtra("cart ids", ArrayList(cart().map { it.id }))
        ).setup().get()
        waitFor { order.viewWith("Cash on delivery") != null }
        // Position 3 is scrolled into view so the Card row is laid out; until prints the screen if
        // the row never appears.
        order.findViewById<RecyclerView>(R.id.rvPaymentMethod).scrollToPosition(3)
        order.until { order.viewWith("Card") != null }
        order.viewWith("Card", R.id.cl_payment_container)!!.performClick()
        // With Card chosen, Verify starts OnlinePaymentActivity rather than showing an order id.
        order.findViewById<View>(R.id.btnVerify).performClick()
        waitFor { shadowOf(order).peekNextStartedActivity() != null }
        assertEquals(OnlinePaymentActivity::class.java.name, shadowOf(order).nextStartedActivity.component?.className)
    }

    @Test
    fun myCouponsListsTheCouponsAndOpensTheirTerms() { // J13
        login()
        val ctl = Robolectric.buildActivity(MyCouponActivity::class.java).setup()
        val coupons = ctl.get()
        waitFor { coupons.viewWith("5,000 Ks off orders over 20,000 Ks") != null }
        coupons.viewWith("5,000 Ks off orders over 20,000 Ks", R.id.btnTandC)!!.performClick()
        // The coupon list is a fragment inside the activity; its terms dialog goes into the list's
        // child manager under the tag "TNC".
        val list = coupons.supportFragmentManager.find(com.bralavia.ecommerce.fragments.CouponListFragment::class.java)!!
        waitFor { list.childFragmentManager.findFragmentByTag("TNC") != null }

        // Recreated (e.g. rotated): the terms dialog comes back with its text.
        ctl.recreate()
        // Looked up again, since the fragment before recreate belongs to the destroyed activity.
        val again = ctl.get().supportFragmentManager.find(com.bralavia.ecommerce.fragments.CouponListFragment::class.java)!!
        waitFor { again.childFragmentManager.findFragmentByTag("TNC")?.view?.texts()?.contains("One coupon per order.") == true }

        // A second list made with another type before the first loads leaves the first's type alone.
        val mine = com.bralavia.ecommerce.fragments.CouponListFragment.newInstance(1)
        // Made and discarded between creating mine and attaching it; if the type were kept in
        // shared state rather than per fragment, mine would load with type 2.
        com.bralavia.ecommerce.fragments.CouponListFragment.newInstance(2)
        // commitNow attaches the fragment synchronously, so its view can be awaited right after.
        ctl.get().supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        waitFor { mine.view?.viewWith("5,000 Ks off orders over 20,000 Ks") != null }
    }

    @Test
    fun flashSaleShowsItsItemsAndAddsToCart() { // J16
        login()
        // A sale with id 1 and an empty item list, yet its two items appear below, so the screen
        // loads them from the backend.
        val sale = FlashSale(1L, null, null, null, true, emptyList())
        val flash = Robolectric.buildActivity(FlashSaleActivity::class.java, FlashSaleActivity.newIntent(context, sale))
            .setup().get()
        flash.until { flash.viewWith("Nova charger") != null && flash.viewWith("Kira cooker") != null }
        // The exact value 04:59:58 is awaited, two seconds after the starting value, so the wait
        // depends on the countdown advancing.
        flash.until { flash.findViewById<TextView>(R.id.tvFlashSaleCountDown).text.toString() == "04:59:58" } // counts down from 05:00:00
        // isShown != true passes both when the sold-out row has no add button and when the button
        // is hidden.
        assertTrue(flash.viewWith("Kira cooker", R.id.btnAddToCart)?.isShown != true) // sold out
        flash.viewWith("Nova charger", R.id.btnAddToCart)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Successfully added to cart" }
        assertEquals(listOf(1031L), cart().map { it.itemDto.id })
    }

    @Test
    fun superSalePackagesAddToCartAndBuyNow() { // J17
        login()
        val packages = Robolectric.buildActivity(SuperSalePackageActivity::class.java).setup().get()
        packages.until { packages.viewWith("Phone starter pack") != null }
        // Some shown text has to contain both the word and the amount, so the check does not
        // depend on the format around them.
        assertTrue(packages.shownTexts().any { it.contains("Saving") && it.contains("15,000") })
        packages.viewWith("Phone starter pack", R.id.btnAddToCart)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Successfully added to cart" }
        assertTrue(cart().isNotEmpty())

        // Buy now on the same package starts the order screen.
        packages.viewWith("Phone starter pack", R.id.btnBuyNow)!!.performClick()
        waitFor { shadowOf(packages).peekNextStartedActivity() != null }
        val next = shadowOf(packages).nextStartedActivity
        assertEquals(ProductOrderActivity::class.java.name, next.component?.className)
    }
}
