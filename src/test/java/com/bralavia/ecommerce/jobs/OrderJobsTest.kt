/*
 * Drives the order and pre-order flows end to end: orders are placed directly through the app's
 * Koin-resolved cart and checkout use cases, then each screen is built with Robolectric and
 * checked through the texts it shows. Screens are never launched by the framework; each test takes
 * the Intent a screen started and builds the next activity from it by hand. Most UI checks poll
 * through the base class's waitFor, which advances the paused main looper until a condition holds,
 * because the screens update only after the server replies. Each test logs in first and opens home
 * before the order screens, since those screens read the account that home stores.
 */
package com.bralavia.ecommerce.jobs

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.CurrentOrderListActivity
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.OrderDetailActivity
import com.bralavia.ecommerce.activities.OrderPastActivity
import com.bralavia.ecommerce.activities.PreOrderConfirmActivity
import com.bralavia.ecommerce.activities.PreOrderDetailActivity
import com.bralavia.ecommerce.activities.PreOrderProductDetailActivity
import com.bralavia.ecommerce.activities.PreOrderProductListingActivity
import com.bralavia.ecommerce.model.TempOrderData
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.cart.LoadCartListUseCase
import com.bralavia.ecommerce.usecase.order.LoadOrderPreloadDataUseCase
import com.bralavia.ecommerce.usecase.order.MakeOrderUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J14 my orders and J15 pre-order, behind the app's own login. */
@Config(qualifiers = "w400dp-h2400dp")
class OrderJobsTest : JobTest() {

    /** Places an order of one item (id [itemId]) with the given coupon, through the app's cart and checkout use cases. */
    private fun placeOrder(itemId: Long, couponId: Long): String {
        // blockingLast blocks until the observable completes and returns its last emission, so the
        // item is on the server's cart before the cart is read.
        koinGet<AddToCartUseCase>().addToCart(AddToCartRequest(itemId, 1)).blockingLast()
        // The order covers every line in the cart, not only the item just added; the !! calls fail
        // the test at once with a NullPointerException if the reply has no data or no list.
        val cartIds = koinGet<LoadCartListUseCase>().loadShoppingCartList().blockingLast().data!!.cartList!!.map { it.id }
        // The preload is asked for with the same cart ids and coupon; its address supplies
        // addressId below.
        val preload = koinGet<LoadOrderPreloadDataUseCase>().loadOrderToConfirm(cartIds, couponId).blockingLast().data!!
        val temp = TempOrderData().apply {
            cartIdList = cartIds; paymentTypeCode = "COD"; addressId = preload.address!!.customerAddressId
            // The this qualifier is required: inside apply, a bare couponId names the function
            // parameter, which is a val and can't be assigned.
            this.couponId = couponId; remark = "Ring twice"
        }
        // The returned order number is the text the tests look for on the list, detail and past
        // screens.
        return koinGet<MakeOrderUseCase>().makeOrder(temp).blockingLast().data!!.orderNo
    }

    /**
     * Only children currently laid out are returned, since RecyclerView recycles rows that are off
     * screen; the class's tall-screen qualifier keeps more rows laid out.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /**
     * Precondition: a fragment with this tag exists, is a DialogFragment and already has its view;
     * otherwise the cast or requireView throws. Callers wait for the view first.
     */
    private fun AppCompatActivity.dialogButton(tag: String, id: Int): View =
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById(id)

    /** Waits until this activity has started [cls] (other starts, e.g. permission screens, are passed over). */
    private fun Activity.started(cls: Class<*> ): android.content.Intent {
        var found: android.content.Intent? = null
        // generateSequence keeps pulling queued intents until one matches or the queue returns
        // null; every non-matching intent pulled on the way is consumed and lost, while intents
        // after the match stay queued.
        waitFor { found = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }; found != null }
        return found!!
    }

    /**
     * A timeout is turned into an AssertionError that lists both the expected texts and what the
     * screen showed at that moment.
     */
    private fun Activity.waitShows(vararg texts: String) =
        runCatching { waitFor { shownTexts().containsAll(texts.toList()) } }.getOrElse { throw AssertionError("${texts.toList()} not in ${shownTexts()}") }

    /** Home, as the user starts: it loads and stores the customer's account the order screens read. */
    private fun openHome(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setup runs create, start and resume, but the account arrives asynchronously, so the
        // helper returns only once UserManager holds it.
        waitFor { koinGet<com.bralavia.ecommerce.utils.UserManager>().getAccount() != null }
        return main
    }

    @Test
    fun myOrdersActiveCancelDetailAndPast() {
        login()
        // Only the first order carries a coupon, which is why its detail later shows a discount
        // line.
        val first = placeOrder(1031, 1)
        val second = placeOrder(2021, -1)
        openHome()

        // Current orders, active tab: both orders; cancel the second from its row after confirmation.
        val listCtl = Robolectric.buildActivity(CurrentOrderListActivity::class.java,
            CurrentOrderListActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup()
        val list = listCtl.get()
        list.waitShows(first, second)
        val rv = list.findViewById<RecyclerView>(R.id.rvOrders)
        rv.rows().first { it.texts().contains(second) }.findViewById<View>(R.id.btnCancel).performClick()
        // The confirmation dialog is added by a fragment transaction that runs on the main looper,
        // so its view appears only after the looper is advanced.
        waitFor { list.supportFragmentManager.findFragmentByTag("confirmation")?.view != null }
        list.dialogButton("confirmation", R.id.btnOk).performClick()
        waitFor { !list.shownTexts().contains(second) }

        // Detail of the first order: status, costs, coupon, items, address; cancel it after confirmation.
        rv.rows().first { it.texts().contains(first) }.performClick()
        val detailIntent = list.started(OrderDetailActivity::class.java)
        // Pausing and stopping the list stands for leaving it; the later restart and resume make
        // it refresh as it would on return.
        listCtl.pause().stop()
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, detailIntent).setup().get()
        detail.waitShows(first, "Processing", "20,000 Ks", "5,000 Ks off", "Aye Aye", "09123456789", "No. 7, 3rd floor, Hledan Road")
        // The first order was placed with a single item, so its detail list has exactly one row.
        assertTrue(detail.findViewById<RecyclerView>(R.id.rvOrderDetails).adapter!!.itemCount == 1)
        detail.findViewById<View>(R.id.btnCancel).performClick()
        waitFor { detail.supportFragmentManager.findFragmentByTag("confirmation")?.view != null }
        detail.dialogButton("confirmation", R.id.btnOk).performClick()
        // The status text changes only after the server accepts the cancel.
        waitFor { detail.findViewById<TextView>(R.id.tvOrderType).text == "Cancel" }

        // Back on the list, the cancel refreshed the active orders: none are left.
        listCtl.restart().resume()
        // With both orders cancelled, the empty-list notice is what shows the list has refreshed.
        waitFor { list.findViewById<View>(R.id.tvNoRecord).visibility == View.VISIBLE }
        assertFalse(list.shownTexts().contains(first))

        // Past orders: today's two cancelled orders; widening the range back finds the seeded finished one.
        val past = Robolectric.buildActivity(OrderPastActivity::class.java).setup().get()
        // The default date range includes today, so both orders cancelled in this test are listed.
        past.waitShows(first, second)
        assertTrue(past.shownTexts().contains("Cancelled"))
        past.findViewById<View>(R.id.etStartDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so month index 10 is the eleventh month, which
        // is the middle field of the text awaited next.
        picker.updateDate(2026, 10, 1)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        waitFor { past.findViewById<EditText>(R.id.etStartDate).text.toString() == "01/11/2026" }
        // Search is pressed only after the start field shows the picked date, so the query uses
        // the widened range.
        past.findViewById<View>(R.id.btnSearch).performClick()
        waitFor { past.shownTexts().contains("Finished") }
        assertTrue(past.shownTexts().containsAll(listOf(first, second)))
    }

    @Test
    fun preOrderFromHomeBannerToDetailAndCancel() {
        login()
        // Home pre-order banner → the supplier's pre-order products.
        val main = openHome()
        // ViewPager2's first child is its internal RecyclerView; the lambda looks it up again on
        // each call and yields null until the pager exists.
        val banners = { (main.findViewById<ViewPager2>(R.id.vpPreOrder)?.getChildAt(0) as RecyclerView?) }
        waitFor { (banners()?.childCount ?: 0) > 0 }
        banners()!!.getChildAt(0).performClick()
        val listingIntent = main.started(PreOrderProductListingActivity::class.java)

        val listing = Robolectric.buildActivity(PreOrderProductListingActivity::class.java, listingIntent).setup().get()
        listing.waitShows("Nova X2 (pre-order)")
        listing.findViewById<RecyclerView>(R.id.rvProducts).rows().first { it.texts().contains("Nova X2 (pre-order)") }.performClick()
        val productIntent = listing.started(PreOrderProductDetailActivity::class.java)

        // Product detail → pre-order → the confirm screen with the server's preload.
        val product = Robolectric.buildActivity(PreOrderProductDetailActivity::class.java, productIntent).setup().get()
        // contains rather than equality, since the shipping note may be part of a longer text.
        waitFor { product.shownTexts().any { it.contains("Ships in February") } }
        product.findViewById<View>(R.id.btnPreOrder).performClick()
        val confirmIntent = product.started(PreOrderConfirmActivity::class.java)

        val confirm = Robolectric.buildActivity(PreOrderConfirmActivity::class.java, confirmIntent).setup().get()
        val count = { confirm.findViewById<TextView>(R.id.tvItemCount).text.toString() }
        // The confirm screen opens with a quantity of one.
        assertEquals("1", count())
        assertEquals("Aye Aye", confirm.findViewById<EditText>(R.id.etName).text.toString())
        // Up: the server recounts to 2 (and the total); again: over the limit of 2 → call dialog.
        confirm.findViewById<View>(R.id.btnAdd).performClick()
        // The count changes only when the server's recount comes back, not on the tap itself.
        waitFor { count() == "2" }
        // Two units cost 1,200,000 Ks, so one unit is 600,000 Ks, the total the detail screen
        // shows after the count goes back to one.
        assertEquals("1,200,000 Ks", confirm.findViewById<TextView>(R.id.tvEstimatedCost).text.toString())
        confirm.findViewById<View>(R.id.btnAdd).performClick()
        waitFor { confirm.supportFragmentManager.findFragmentByTag("Dialog") != null }
        // The refused third tap leaves the count at two.
        assertEquals("2", count())
        // Down to 1, then down to 0 asks to cancel (declined here).
        confirm.findViewById<View>(R.id.btnRemove).performClick()
        waitFor { count() == "1" }
        confirm.findViewById<View>(R.id.btnRemove).performClick()
        waitFor { confirm.supportFragmentManager.findFragmentByTag("confirmation")?.view != null }
        // Closing the dialog declines the cancel, so the pre-order stays at one unit for the
        // confirm step.
        confirm.dialogButton("confirmation", R.id.btnClose).performClick()

        // Contact name, phone, remark → confirm → the pre-order's detail.
        confirm.findViewById<EditText>(R.id.etName).setText("Ko Ko")
        confirm.findViewById<EditText>(R.id.etRemark).setText("Black, please")
        confirm.findViewById<View>(R.id.btnVerify).performClick()
        val detailIntent = confirm.started(PreOrderDetailActivity::class.java)
        // The confirm screen finishes itself when it starts the pre-order's detail.
        assertTrue(confirm.isFinishing)

        val detail = Robolectric.buildActivity(PreOrderDetailActivity::class.java, detailIntent).setup().get()
        detail.waitShows("Processing", "600,000 Ks", "Black, please")
        detail.findViewById<View>(R.id.btnCancel).performClick()
        waitFor { detail.supportFragmentManager.findFragmentByTag("confirmation")?.view != null }
        detail.dialogButton("confirmation", R.id.btnOk).performClick()
        waitFor { detail.findViewById<TextView>(R.id.tvOrderType).text == "Cancel" }

        // Done → current orders as a new task (not observable here), pre-order tab: the cancelled pre-order is listed.
        detail.findViewById<View>(R.id.btnVerify).performClick()
        // Done finishes the detail screen; its next screen is built by hand below from the same
        // newIntent call.
        assertTrue(detail.isFinishing)
        val tabs = Robolectric.buildActivity(CurrentOrderListActivity::class.java,
            CurrentOrderListActivity.newIntent(detail, showPreOrder = true)).setup().get()
        // With showPreOrder set, the pager opens on page index 1, the pre-order tab.
        assertEquals(1, tabs.findViewById<ViewPager2>(R.id.vpCurrentOrder).currentItem)
        tabs.waitShows("Cancelled")
    }
}
