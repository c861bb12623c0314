/*
 * Exercises the rewards features against the server: spinning the lucky wheel and reading its
 * history, redeeming points, topping up a gift card through OTP, filtering in-store purchases and
 * services, and opening a shop's directions. Helpers find list rows by their exact visible text,
 * take the next Intent a screen started, build that activity by hand and wait for dialog fragments
 * to get a view, all polling through the base class's waitFor. Most tests log in first. One test
 * restarts the server on an altered seed file, and the shop-location test runs without logging in.
 */
package com.bralavia.ecommerce.jobs

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.RuntimeEnvironment
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.GiftCardHistoryActivity
import com.bralavia.ecommerce.activities.LuckyWheelActivity
import com.bralavia.ecommerce.activities.LuckyWheelHistoryActivity
import com.bralavia.ecommerce.activities.LuckyWheelHistoryDetailActivity
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.OTPScannerActivity
import com.bralavia.ecommerce.activities.PurchaseDetailActivity
import com.bralavia.ecommerce.activities.RedemptionDetailActivity
import com.bralavia.ecommerce.activities.RedemptionListActivity
import com.bralavia.ecommerce.activities.ScannerActivity
import com.bralavia.ecommerce.activities.ServiceActivity
import com.bralavia.ecommerce.activities.ServiceDetailsActivity
import com.bralavia.ecommerce.activities.ServiceFilterActivity
import com.bralavia.ecommerce.activities.ShopLocationActivity
import com.bralavia.ecommerce.activities.ShopPurchaseActivity
import com.bralavia.ecommerce.activities.WebViewActivity
import com.bralavia.ecommerce.dialogs.ConfirmationScanDialog
import com.bralavia.ecommerce.fragments.RedeemProductListFragment
import com.bralavia.ecommerce.model.LuckyWheelHistoryVO
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J24–J27, J34–J36: lucky wheel, points redemption, gift cards, in-store purchases, services, shop locations. */
class RewardsJobsTest : JobTest() {

    /**
     * A getter, so the current application is read on each use rather than held in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Lists this view and every descendant, parents before children, including views that aren't
     * visible; the row helpers filter on visibility themselves.
     */
    private fun View.all(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    /** The list row (a RecyclerView child) that shows [text]. */
    private fun View.row(text: String): View? {
        // The match needs the TextView to be shown (it and all its ancestors visible and attached)
        // and its whole text equal to the one given; with no match the function returns null at
        // once.
        var v: View? = all().firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: return null
        // Climbs to the ancestor whose parent is a RecyclerView; if there is none, the climb
        // passes the decor view, whose parent isn't a View, and the result is null.
        while (v != null && v.parent !is RecyclerView) v = v.parent as? View
        return v
    }

    private fun Activity.row(text: String) = window.decorView.row(text)

    /**
     * Without an intent, a plain explicit Intent for the class is used.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    /** The next activity started (of [cls] when given; others started meanwhile, e.g. permission requests, are passed over). */
    private fun Activity.next(cls: Class<*>? = null): Intent {
        var found: Intent? = null
        waitFor {
            val i = shadowOf(this).nextStartedActivity
            // Each poll takes one queued intent; with a class given, intents for other activities
            // are dropped for good, and with none, the first intent started is returned.
            if (i != null && (cls == null || i.component?.className == cls.name)) found = i
            found != null
        }
        return found!!
    }

    private fun AppCompatActivity.dialog(tag: String): DialogFragment {
        // The fragment is looked up again after the wait, because it may only be added once the
        // looper has run.
        waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun AppCompatActivity.scanMessage(): String {
        // The scan dialog is found by its type, not by a tag; the message comes from the first
        // such fragment in the manager's list.
        waitFor { supportFragmentManager.fragments.any { it is ConfirmationScanDialog && it.view != null } }
        val d = supportFragmentManager.fragments.first { it is ConfirmationScanDialog }
        return d.requireView().findViewById<TextView>(R.id.tvDescription).text.toString()
    }

    @Test
    fun j24LuckyWheelSpinStopsOnServersPick() {
        login()
        val ctl = Robolectric.buildActivity(LuckyWheelActivity::class.java, LuckyWheelActivity.newInstance(app, 1)).setup()
        val wheel = ctl.get()
        // The wheel shows once every item's picture has come in; the out-of-stock power bank is greyed.
        waitFor(30_000) { wheel.findViewById<View>(R.id.lucky_spinner).visibility == View.VISIBLE }
        assertEquals(listOf("Umbrella", "10,000 Ks coupon", "Power bank", "Try again"), wheel.wheelItems.map { it.text })
        // Index 2 is the power bank in the list checked just above.
        assertEquals(Color.parseColor("#DDDDDD"), wheel.wheelItems[2].backgroundColor)
        assertEquals(View.VISIBLE, wheel.findViewById<View>(R.id.btn_spin).visibility)
        assertEquals("You have 2 spin(s) left.", wheel.findViewById<TextView>(R.id.lblSpinMessage).text.toString())

        wheel.findViewById<View>(R.id.btn_spin).performClick()
        val congrats = wheel.dialog("congratulation")
        val won = wheel.lastLuckyWheelItem!!
        // randomIndex counts from 1, so the won item sits at randomIndex - 1; an index of 1 would
        // mean the first item in mLuckyWheelList.
        assertEquals(won.id, wheel.mLuckyWheelList[wheel.randomIndex - 1].id)
        assertTrue(congrats.requireView().texts().contains("You won ${won.name}."))
        // One spin used: the count drops from 2 to 1.
        assertEquals("You have 1 spin(s) left.", wheel.findViewById<TextView>(R.id.lblSpinMessage).text.toString())

        wheel.findViewById<View>(R.id.btnHistory).performClick()
        // next() without a class takes whichever intent the history button started first.
        val history = start(LuckyWheelHistoryActivity::class.java, wheel.next())
        waitFor { history.row("Year-end wheel") != null }
        history.row("Year-end wheel")!!.performClick()
        val detailIntent = history.next()
        // A later intent for another entry leaves this one's entry alone.
        LuckyWheelHistoryDetailActivity.newIntent(app, LuckyWheelHistoryVO(null, "Other wheel", null, null, null, null, 1, "Claimed"))
        val detail = start(LuckyWheelHistoryDetailActivity::class.java, detailIntent)
        assertTrue(detail.shownTexts().toString(), detail.shownTexts().any { it.contains("Not claimed") })

        // Recreated (e.g. rotated): the prize dialog comes back with its message.
        ctl.recreate()
        // After recreate, ctl.get() is the new activity instance; the dialog is looked up on it
        // again.
        assertTrue(ctl.get().dialog("congratulation").requireView().texts().contains("You won ${won.name}."))
    }

    @Test
    fun wheelOfMoreThanEightItemsShowsTheFirstEight() { // J24 rule
        // The running server is stopped first so the new one can bind the same port; the field is
        // then reassigned, so the @After step stops the new server.
        server.stop()
        // The seed path is relative, so it resolves against the test's working directory.
        val seed = com.google.gson.JsonParser.parseString(java.io.File("stubs/backend/seed.json").readText()).asJsonObject
        val items = seed.getAsJsonObject("luckyWheel").getAsJsonArray("items")
        (5..9).forEach { n -> items.add(items[0].deepCopy().asJsonObject.apply { addProperty("id", n); addProperty("name", "Prize $n") }) }
        // The altered seed goes to a temp file that is deleted when the JVM exits.
        val file = java.io.File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        server = backend.ShopServer.start(System.getProperty("shop.port", "8765").toInt(), file)
        login()
        val wheel = start(LuckyWheelActivity::class.java, LuckyWheelActivity.newInstance(app, 1))
        waitFor(30_000) { wheel.findViewById<View>(R.id.lucky_spinner).visibility == View.VISIBLE }
        // The seed's four items plus the five added (ids 5 to 9) make nine; only the first eight
        // are shown, so "Prize 9" is left out.
        assertEquals(listOf("Umbrella", "10,000 Ks coupon", "Power bank", "Try again", "Prize 5", "Prize 6", "Prize 7", "Prize 8"),
            wheel.wheelItems.map { it.text })
    }

    @Test
    fun j25RedeemFromRewardsTabThenCancel() {
        login()
        val main = start(MainActivity::class.java)
        // Setting selectedItemId runs the bottom bar's selection listener, as a tap on the rewards
        // tab would.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_rewards
        waitFor { main.row("Umbrella") != null }
        // The fragment is kept for its childFragmentManager, which is where the redeem
        // confirmation dialog is added.
        val list = main.supportFragmentManager.fragments.first { it is RedeemProductListFragment } as Fragment
        main.row("Umbrella")!!.findViewById<View>(R.id.btnAdd).performClick()
        // The points label changes only after the added quantity is accepted, so it is the signal
        // to wait on.
        waitFor { main.row("Umbrella")!!.findViewById<TextView>(R.id.lblPoint).text == "200 points" }
        assertEquals("2", main.row("Umbrella")!!.findViewById<TextView>(R.id.tvItemCount).text.toString())

        main.row("Umbrella")!!.findViewById<View>(R.id.btnRedeem).performClick()
        waitFor { (list.childFragmentManager.findFragmentByTag("couponConfirm") as? DialogFragment)?.view != null }
        val confirm = list.childFragmentManager.findFragmentByTag("couponConfirm") as DialogFragment
        // Only the digits are kept: a text such as "1,500 points" becomes 1500. Any other digits
        // in the text would be joined in too.
        val pointsBefore = confirm.requireView().findViewById<TextView>(R.id.tvCurrentPoint).text.filter { it.isDigit() }.toString().toInt()
        confirm.requireView().findViewById<View>(R.id.btnOk).performClick()
        // Asking for RedemptionDetailActivity skips any other intents started meanwhile.
        val detail = start(RedemptionDetailActivity::class.java, main.next(RedemptionDetailActivity::class.java))
        waitFor { detail.shownTexts().containsAll(listOf("Umbrella", "200 points")) }
        // The profile is reloaded with the points spent.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_account
        // The safe calls are needed because the points view exists only after the account tab is
        // shown.
        waitFor { main.findViewById<TextView>(R.id.tvTotalPoint)?.text?.toString() == "${pointsBefore - 200}" }

        val redemptions = start(RedemptionListActivity::class.java)
        waitFor { redemptions.row("Umbrella") != null }
        redemptions.row("Umbrella")!!.findViewById<View>(R.id.btnCancel).performClick()
        // Cancelling removes the row from the active list; the history page (index 1) then shows
        // it.
        waitFor { redemptions.row("Umbrella") == null }
        redemptions.findViewById<ViewPager2>(R.id.vpRedemption).currentItem = 1 // History
        waitFor { redemptions.row("Umbrella") != null }
    }

    @Test
    fun j26TypedGiftCardTopsUpAfterOtp() {
        login()
        val scanner = start(ScannerActivity::class.java)
        scanner.findViewById<EditText>(R.id.ed_gift_card_number).setText("NO-SUCH-CARD")
        scanner.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("This gift card number is not known.", scanner.scanMessage())

        scanner.findViewById<EditText>(R.id.ed_gift_card_number).setText("GC-5000-0002")
        scanner.findViewById<View>(R.id.btn_confirm).performClick()
        // Accepting the confirm dialog is what starts the OTP screen.
        scanner.dialog("confirm").requireView().findViewById<View>(R.id.btnOk).performClick()
        val otpIntent = scanner.next()
        assertEquals(OTPScannerActivity::class.java.name, otpIntent.component?.className)

        val otpScreen = start(OTPScannerActivity::class.java, otpIntent)
        val ids = listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4, R.id.etOtp5, R.id.etOtp6)
        // Puts one character of the code into each of the six boxes; the code must have at least
        // six characters.
        fun type(otp: String) = ids.forEachIndexed { i, id -> otpScreen.findViewById<EditText>(id).setText(otp[i].toString()) }
        val otp = server.lastOtp(CUSTOMER_PHONE)!!
        // A wrong code that always differs from the real one: "000000" unless that is the real
        // code, then "111111".
        type(if (otp == "000000") "111111" else "000000")
        otpScreen.findViewById<View>(R.id.btnVerify).performClick()
        assertEquals("The OTP is not correct.", otpScreen.scanMessage())

        type(otp)
        otpScreen.findViewById<View>(R.id.btnVerify).performClick()
        // The success dialog appears only after the server accepts the code.
        waitFor { otpScreen.supportFragmentManager.findFragmentByTag("success")?.view != null }
        val shown = otpScreen.supportFragmentManager.findFragmentByTag("success")!!.requireView().texts()
        // added 50,000 to the seeded 50,000: previous, added and total balance
        assertTrue(shown.toString(), shown.containsAll(listOf("50,000 Ks", "100,000 Ks", "Card number GC-5000-0002")))

        // J27: the claim is in the gift-card history.
        val history = start(GiftCardHistoryActivity::class.java)
        waitFor { history.shownTexts().any { it.contains("GC-5000-0002") } }
    }

    @Test
    @Config(qualifiers = "h900dp")
    fun j34ShopPurchaseDetailOpensSlip() {
        login()
        val list = start(ShopPurchaseActivity::class.java)
        // Each pick opens the date dialog with a button, sets the date and confirms it; months are
        // zero-based, so 9, 10 and 11 are the tenth, eleventh and twelfth months.
        fun pick(button: Int, year: Int, month: Int, day: Int) {
            list.findViewById<View>(button).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month, day) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // each pick reloads the list: let that reply land before the next pick
            Thread.sleep(300)
            // A missing progress bar counts as loading finished.
            waitFor { list.getDefaultProgressBar()?.visibility != View.VISIBLE }
        }
        pick(R.id.btnShopPurchaseTo, 2026, 11, 5)
        pick(R.id.btnShopPurchaseFrom, 2026, 10, 15)
        waitFor { list.row("INV-5002") != null && list.row("INV-5001") == null } // INV-5001 is from October
        // Moving the start back to month index 9, the tenth month, brings INV-5001 back into
        // range.
        pick(R.id.btnShopPurchaseFrom, 2026, 9, 1)
        waitFor { list.row("INV-5001") != null && list.row("INV-5002") != null }
        list.findViewById<View>(R.id.btnShopPurchaseType).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.apply { performItemClick(null, 2, 2) } // All, Cash, Card
        // Position 2 is the third choice, Card; the list then keeps INV-5002 only.
        waitFor { list.row("INV-5001") == null && list.row("INV-5002") != null }
        list.row("INV-5002")!!.performClick()
        val detail = start(PurchaseDetailActivity::class.java, list.next())
        waitFor { detail.shownTexts().containsAll(listOf("North branch", "Nova charger", "50,000 Ks")) }
        detail.findViewById<View>(R.id.btnGetPdf).performClick()
        val web = detail.next()
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        // The extra's key is not used here, so every extra is scanned for a string ending in the
        // slip path; non-string extras read as null and become empty strings.
        assertTrue(web.extras!!.keySet().any { web.getStringExtra(it).orEmpty().endsWith("/slip/INV-5002.pdf") })
    }

    @Test
    fun j35ServiceListFilterAndDetail() {
        login()
        val services = start(ServiceActivity::class.java)
        waitFor { services.row("J-1001") != null && services.row("J-1002") != null }

        services.findViewById<View>(R.id.btnServiceFilter).performClick()
        val filterIntent = services.next()
        val filter = start(ServiceFilterActivity::class.java, filterIntent)
        // The date fields are filled directly, not through a picker.
        filter.findViewById<TextView>(R.id.etStartDate).text = "2026-10-01"
        filter.findViewById<TextView>(R.id.etEndDate).text = "2026-12-31"
        filter.findViewById<View>(R.id.btnSearch).performClick()
        // Robolectric doesn't deliver activity results on its own; this hands the filter's result
        // intent to the service list's onActivityResult, matched to the intent that started the
        // filter.
        shadowOf(services).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        waitFor { services.row("J-1002") == null && services.row("J-1001") != null }

        services.row("J-1001")!!.performClick()
        val detail = start(ServiceDetailsActivity::class.java, services.next())
        waitFor { detail.shownTexts().contains("Ko Min") }
        assertTrue(detail.shownTexts().contains("Screen replacement"))
    }

    @Test
    fun j36ShopCardsHandOffDirectionsToMaps() {
        // No login: the shop list loads without an account.
        val ctl = Robolectric.buildActivity(ShopLocationActivity::class.java).setup()
        val shops = ctl.get()
        waitFor { shops.row("Downtown branch") != null }
        shops.row("Downtown branch")!!.findViewById<View>(R.id.button6).performClick()
        // Only waits for the directions dialog to show; the returned fragment is not used.
        shops.dialog("Dialog")
        // Recreated (e.g. rotated): the dialog comes back and still hands the shop to its activity.
        ctl.recreate()
        val again = ctl.get()
        // The dialog found on the recreated activity must still be able to send the shop to that
        // new activity.
        again.dialog("Dialog").requireView().findViewById<View>(R.id.btn_ok).performClick()
        val maps = again.next()
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The maps intent carries the shop's coordinates as the destination parameter in its URI.
        assertTrue(maps.dataString!!, maps.dataString!!.contains("daddr=16.780500,96.149700"))
    }
}
