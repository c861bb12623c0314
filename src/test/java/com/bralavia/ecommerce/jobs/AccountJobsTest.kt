/*
 * Account journeys run under Robolectric using inherited helpers such as waitFor, login and
 * server. Each test builds real activities, types into and clicks their views, and waits for
 * asynchronous results before asserting. Activities the app starts are never launched by
 * themselves: started() reads the next intent recorded by the shadow and checks its target, then
 * the test builds that activity from the same intent. Private helpers find views only once they
 * exist, read nav destinations and dialog texts, and force RecyclerView layout so rows can be
 * fetched by position.
 */
package com.bralavia.ecommerce.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.AboutUsActivity
import com.bralavia.ecommerce.activities.AddEditAddressActivity
import com.bralavia.ecommerce.activities.AuthenticationActivity
import com.bralavia.ecommerce.activities.ContactUsActivity
import com.bralavia.ecommerce.activities.FAQActivity
import com.bralavia.ecommerce.activities.FullScreenImageActivity
import com.bralavia.ecommerce.activities.LocationPickerActivity
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.MyAddressActivity
import com.bralavia.ecommerce.activities.NotificationActivity
import com.bralavia.ecommerce.model.localNotification.SaveNotificationMainVO
import com.bralavia.ecommerce.model.localNotification.SaveNotificationVO
import com.bralavia.ecommerce.model.notification.NotificationVO
import com.bralavia.ecommerce.utils.NotiManager
import com.bralavia.ecommerce.activities.NotificationDetailActivity
import com.bralavia.ecommerce.activities.ProfileDetailActivity
import com.bralavia.ecommerce.activities.WebViewActivity
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** J28–J33, J37–J39: sign-in, registration, social sign-in, logout, profile, addresses, notices, help and chat. */
class AccountJobsTest : JobTest() {

    /**
     * This is a getter, so each access asks Koin again and sees the running test's instance.
     */
    private val userManager get() = koinGet<UserManager>()

    private fun auth(intent: Intent? = null) = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
    /**
     * Current destination of the auth nav graph, or null if the controller has none yet; tests
     * compare it with fragment ids to follow the sign-in and sign-up steps.
     */
    private fun AuthenticationActivity.dest() = findNavController(R.id.authentication_nav_host_fragment).currentDestination?.id
    /** Waits for the view (a navigated-to fragment's view appears once the main looper runs), then acts on it. */
    private fun <T : View> Activity.view(id: Int): T {
        waitFor { findViewById<View>(id) != null }
        return findViewById(id)
    }
    /**
     * Both click and type go through view, so they wait for the target to exist instead of failing
     * on a fragment that was just navigated to.
     */
    private fun Activity.click(id: Int) = view<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)
    /**
     * Returns the controller rather than the activity, so a test can pause and resume it later.
     */
    private fun main(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    /**
     * Builds an intent whose startDest extra asks MainActivity to open on the account tab.
     */
    private fun accountTab() = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .putExtra("startDest", MainActivity.StartDest.ACCOUNT)
    /**
     * Returns the drawer's first header view, which holds the guest and signed-in groups and the
     * user's name.
     */
    private fun header(main: MainActivity) = main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
    /**
     * Collects the texts of every attached DialogFragment; a dialog whose view is not yet created
     * contributes nothing, so callers poll until the expected text appears.
     */
    private fun dialogTexts(a: AppCompatActivity) = a.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().flatMap { it.view?.texts().orEmpty() }
    /**
     * Consumes the next intent the shadow recorded for this activity and checks that it targets
     * type; each call sees the following intent, so calls must match the order in which activities
     * were started.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): Intent {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next?.component?.className)
        return next
    }

    /**
     * Lays the list out in a 1080x4000 box before each lookup so rows within that height are
     * bound; a row beyond it would make the !! throw.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Types one character of otp into each of the six boxes in order, then presses verify; otp
     * must have at least six characters or the indexing throws.
     */
    private fun enterOtp(a: Activity, otp: String) {
        listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4, R.id.etOtp5, R.id.etOtp6)
            .forEachIndexed { i, id -> a.type(id, otp[i].toString()) }
        a.click(R.id.btnVerify)
    }

    @Test
    fun j28_loginWithPhoneAndOtp() {
        val a = auth()
        // A number that is too short must bring up the invalid-number dialog.
        a.type(R.id.etPhone, "123")
        a.click(R.id.btnLogin)
        waitFor { "Invalid phone number." in dialogTexts(a) }

        a.type(R.id.etPhone, CUSTOMER_PHONE)
        a.click(R.id.btnLogin)
        // Waits for both the OTP screen and the server's record of a code, since that code is read
        // next.
        waitFor { a.dest() == R.id.loginOtpFragment && server.lastOtp(CUSTOMER_PHONE) != null }
        assertEquals(CUSTOMER_PHONE, a.findViewById<TextView>(R.id.tvPhone).text.toString())
        // The resend button stays hidden right after a code is sent.
        assertNotEquals(View.VISIBLE, a.findViewById<View>(R.id.btnResendCode).visibility)
        val otp = server.lastOtp(CUSTOMER_PHONE)!!

        // Picks a code that cannot be the real one: if the real code equals the first candidate,
        // the other candidate is used.
        enterOtp(a, if (otp == "000000") "111111" else "000000")
        waitFor { ShadowToast.getTextOfLatestToast() == "Otp is not correct" }
        assertFalse(userManager.isLogged())

        // The resend button appears only after a delay, so this waits up to a minute, checking
        // once a second.
        waitFor(timeoutMs = 60_000, stepMs = 1_000) { a.findViewById<View>(R.id.btnResendCode).visibility == View.VISIBLE }
        a.click(R.id.btnResendCode)
        // Resending must leave the server holding a code different from the first.
        waitFor { server.lastOtp(CUSTOMER_PHONE) != otp }
        enterOtp(a, server.lastOtp(CUSTOMER_PHONE)!!)
        // A correct code finishes the auth activity and marks the user signed in.
        waitFor { a.isFinishing }
        assertTrue(userManager.isLogged())

        // MainActivity is built from the exact intent the auth screen started, and its drawer
        // header must switch to the signed-in view with the account's name.
        val home = main(started(a, MainActivity::class.java)).get()
        waitFor { header(home).findViewById<Group>(R.id.gpAuthView).visibility == View.VISIBLE }
        assertEquals("Aye Aye", header(home).findViewById<TextView>(R.id.tvName).text.toString())
    }

    /** The rows a spinner shows. */
    private fun Activity.rows(id: Int): List<String> = view<Spinner>(id).let { sp ->
        (0 until sp.adapter.count).map { (sp.adapter.getView(it, null, sp) as TextView).text.toString() }
    }
    /**
     * Waits until the spinner offers row, selects it by index, then waits for the selected view to
     * show it, because the selection settles only later.
     */
    private fun Activity.choose(id: Int, row: String) {
        waitFor { row in rows(id) }
        val sp = view<Spinner>(id)
        sp.setSelection(rows(id).indexOf(row))
        waitFor { (sp.selectedView as? TextView)?.text?.toString() == row }
    }

    @Test
    fun j29_registerThroughTheSignUpSteps() {
        // The isRegister extra starts the auth graph at the terms-agreement step.
        val a = auth(Intent().putExtra("isRegister", true))
        assertEquals(R.id.registerAgreeFragment, a.dest())
        // The click repeats until an activity start is recorded; peek leaves the intent queued for
        // started() on the next line.
        waitFor { a.click(R.id.tvRegisterTerms); shadowOf(a).peekNextStartedActivity() != null } // once the page's URL is loaded
        val terms = Robolectric.buildActivity(WebViewActivity::class.java, started(a, WebViewActivity::class.java)).setup().get()
        assertEquals("Terms and Conditions", terms.findViewById<Toolbar>(R.id.webToolBar).title)
        a.view<CheckBox>(R.id.cbRegisterAgree).isChecked = true
        a.click(R.id.btnRegisterAgree)
        a.type(R.id.etRegisterPhone, "09777777777")
        a.click(R.id.btnRegisterPhoneNext)
        assertEquals(R.id.verifyAccountFragment, a.dest())
        a.type(R.id.etVerifyName, "Su Su")
        // Opens the location step, then leaves it with its back button to return to the verify
        // step.
        a.click(R.id.btnVerifyLocation)
        assertEquals(R.id.locationFragment, a.dest())
        a.click(R.id.fabBack)
        waitFor { a.dest() == R.id.verifyAccountFragment }

        // The preloaded lists fill the spinners; a state's townships are looked up when it is chosen.
        a.choose(R.id.spVerifyNrcState, "9/")
        waitFor { a.rows(R.id.spVerifyNrcTownship) == listOf("MAHAMA") }
        a.choose(R.id.spVerifyNrcType, "E")
        a.type(R.id.etVerifyNrc, "123456")
        a.choose(R.id.spVerifyState, "Mandalay")
        waitFor { a.rows(R.id.spVerifyTownship) == listOf("Chanayethazan") }
        // Submitting the verify form must request a code for the new number and move to the OTP
        // screen.
        a.click(R.id.btnVerifyAccount)
        waitFor { a.dest() == R.id.loginOtpFragment && server.lastOtp("09777777777") != null }

        enterOtp(a, server.lastOtp("09777777777")!!)
        waitFor { a.isFinishing }
        started(a, MainActivity::class.java)
        assertTrue(userManager.isLogged())
        assertEquals("Su Su", userManager.user.name)
        // tempUserData keeps what registration sent; the NRC string joins state, township, type
        // and number, so 9/, MAHAMA, E and 123456 give 9/MAHAMA(E)123456.
        val sent = a.getViewModel<AuthenticationViewModel>().tempUserData
        assertEquals("9/MAHAMA(E)123456", sent.nrcNumber)
        // The chosen state and township are sent as ids, not names.
        assertEquals(listOf(2L, 201L), listOf(sent.stateId, sent.townshipId))
    }

    /** The Facebook SDK and Graph can't be reached here: the server's reply for the profile they give is handled. */
    @Test
    fun j30_unknownFacebookAccountContinuesIntoRegistration() {
        val a = auth()
        a.click(R.id.btnFacebookLogin) // hands on to the SDK's login screen
        // Only the start of the SDK's activity is checked; nothing runs it.
        assertEquals("com.facebook.FacebookActivity", shadowOf(a).nextStartedActivityForResult.intent.component?.className)
        val vm = a.getViewModel<AuthenticationViewModel>()
        // Sets the social profile fields on tempUserData by hand, and then facebookLogin sends
        // them.
        vm.tempUserData.apply { facebookId = "fb-2002"; name = "Mya Mya"; signUpType = 2; fbProfileImagePath = "" }
        vm.facebookLogin()
        // For this account the app shows the FacebookDialog, and the test checks below that its
        // name field is prefilled from the profile.
        waitFor { a.supportFragmentManager.findFragmentByTag("FacebookDialog")?.view != null }
        val dialog = a.supportFragmentManager.findFragmentByTag("FacebookDialog")!!.requireView()
        assertEquals("Mya Mya", dialog.findViewById<EditText>(R.id.et_name).text.toString())
        dialog.findViewById<EditText>(R.id.et_phone_no).setText("09555555555")
        dialog.findViewById<View>(R.id.btn_sign_up).performClick()
        // Signing up from the dialog carries the entered phone into the register-phone step and
        // keeps the social id and sign-up type.
        waitFor { a.dest() == R.id.registerPhoneFragment }
        assertEquals("09555555555", a.view<EditText>(R.id.etRegisterPhone).text.toString())
        assertEquals("fb-2002", vm.tempUserData.facebookId)
        assertEquals(2, vm.tempUserData.signUpType)
    }

    @Test
    fun j31_logoutReturnsToMainAsGuest() {
        // Signs in first; the header's signed-in group is awaited before logging out.
        login()
        val home = main().get()
        waitFor { header(home).findViewById<Group>(R.id.gpAuthView).visibility == View.VISIBLE }
        // The drawer item goes straight to the listener instead of opening the drawer.
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.logout))
        waitFor { home.supportFragmentManager.findFragmentByTag("Logout")?.view != null }
        // Confirming in the Logout dialog ends the session: the activity finishes, the user is
        // signed out and the stored chat id becomes empty.
        home.supportFragmentManager.findFragmentByTag("Logout")!!.requireView().findViewById<View>(R.id.btnOk).performClick()
        waitFor { home.isFinishing }
        assertFalse(userManager.isLogged())
        assertEquals("", userManager.getFreshChatId())

        // The restarted MainActivity must show the guest header.
        val guest = main(started(home, MainActivity::class.java)).get()
        waitFor { header(guest).findViewById<Group>(R.id.gpGuestView).visibility == View.VISIBLE }
    }

    @Test
    fun j32_profileOnAccountTabAndEdit() {
        login()
        val home = main(accountTab()).get()
        // The total-points text is parsed and awaited until it is positive, which shows the
        // account has loaded; text that is not a number counts as zero.
        waitFor { home.findViewById<TextView>(R.id.tvTotalPoint)?.text?.toString()?.toIntOrNull() ?: 0 > 0 }
        assertEquals("Aye Aye", home.findViewById<TextView>(R.id.tvName).text.toString())
        // Before the end icon is tapped, the field shows a fixed string that differs from the
        // balance text; the tap swaps in cashBalanceText.
        assertEquals("000000", home.findViewById<TextView>(R.id.tvCashBalance).text.toString())
        home.findViewById<View>(R.id.containerCashBalance)
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        assertEquals(userManager.account!!.cashBalanceText, home.findViewById<TextView>(R.id.tvCashBalance).text.toString())
        assertNotEquals("000000", userManager.account!!.cashBalanceText)
        assertEquals("Aye Aye", header(home).findViewById<TextView>(R.id.tvName).text.toString())

        // The QR image opens the full-screen image activity.
        home.click(R.id.ivQr)
        started(home, FullScreenImageActivity::class.java)
        home.click(R.id.ivEdit)
        val edit = Robolectric.buildActivity(ProfileDetailActivity::class.java, started(home, ProfileDetailActivity::class.java)).setup().get()
        // The edit form fills in once the profile loads, and saving must update the cached
        // account's name.
        waitFor { edit.findViewById<EditText>(R.id.etProfileName).text.toString() == "Aye Aye" }
        edit.type(R.id.etProfileName, "Aye Aye Win")
        edit.click(R.id.btnProfileSave)
        waitFor { userManager.account?.name == "Aye Aye Win" }
    }

    @Test
    fun j33_addressesAddEditDeleteAndSelect() {
        login()
        // With false, the list is used for adding and editing; with true, further down, a row's
        // select button returns an address.
        val list = Robolectric.buildActivity(MyAddressActivity::class.java, MyAddressActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup()
        val rv = list.get().findViewById<RecyclerView>(R.id.rvMyAddress)
        waitFor { (rv.adapter?.itemCount ?: 0) > 0 }
        // before is the count already on the server, and every later check is relative to it, so
        // existing addresses do not matter.
        val before = rv.adapter!!.itemCount

        list.get().click(R.id.btnAddNewLocation)
        val add = Robolectric.buildActivity(AddEditAddressActivity::class.java, started(list.get(), AddEditAddressActivity::class.java)).setup().get()
        // Township options must load before the form is saved.
        waitFor { add.findViewById<Spinner>(R.id.spTownship).adapter.count > 0 }
        add.type(R.id.etAddress, "No. 5, Lake Street")
        add.click(R.id.containerMapMarker)
        val picker = started(add, LocationPickerActivity::class.java)
        // The picker is never run; its result, a latitude and longitude, is delivered straight to
        // the add screen.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("LAT", 16.8).putExtra("LNG", 96.15))
        add.click(R.id.btnSave)
        waitFor { add.isFinishing }

        // Pausing and resuming makes the list reload, which is how it picks up the new address.
        list.pause().resume()
        waitFor { rv.adapter!!.itemCount == before + 1 }
        // The new address is expected at the end of the list, at index before.
        assertEquals("No. 5, Lake Street", rv.row(before).findViewById<TextView>(R.id.tvAddress).text.toString())
        rv.row(before).findViewById<View>(R.id.btnEditAddress).performClick()
        val edit = Robolectric.buildActivity(AddEditAddressActivity::class.java, started(list.get(), AddEditAddressActivity::class.java)).setup().get()
        waitFor { edit.findViewById<Spinner>(R.id.spTownship).adapter.count > 0 }
        edit.type(R.id.etAddress, "No. 7, Lake Street")
        edit.click(R.id.btnSave)
        waitFor { edit.isFinishing }
        list.pause().resume()
        waitFor { rv.row(before).findViewById<TextView>(R.id.tvAddress).text.toString() == "No. 7, Lake Street" }

        rv.row(before).findViewById<View>(R.id.btnEditAddress).performClick()
        val del = Robolectric.buildActivity(AddEditAddressActivity::class.java, started(list.get(), AddEditAddressActivity::class.java)).setup().get()
        // Deleting goes through the menu item and then a confirmation dialog, after which the
        // count must return to before.
        shadowOf(del).clickMenuItem(R.id.menu_delete)
        waitFor { del.supportFragmentManager.findFragmentByTag("confirmation")?.view != null }
        del.supportFragmentManager.findFragmentByTag("confirmation")!!.requireView().findViewById<View>(R.id.btnOk).performClick()
        waitFor { del.isFinishing }
        list.pause().resume()
        waitFor { rv.adapter!!.itemCount == before }

        val select = Robolectric.buildActivity(MyAddressActivity::class.java, MyAddressActivity.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get()
        val choices = select.view<RecyclerView>(R.id.rvMyAddress)
        waitFor { choices.adapter?.itemCount == before }
        // Selecting must finish with RESULT_OK and the chosen address under SELECT_ADDRESS_DATA.
        choices.row(0).findViewById<View>(R.id.btnSelectAddress).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        assertTrue(shadowOf(select).resultIntent.hasExtra("SELECT_ADDRESS_DATA"))
    }

    @Test
    fun j37_noticesListAndDetail() {
        // login returns the signed-in user, whose id keys the saved notices below.
        val user = login()
        val home = main(accountTab()).get()
        waitFor { home.findViewById<View>(R.id.containerNoti) != null }
        // The badge must not be visible before the notices screen is opened.
        assertNotEquals(View.VISIBLE, home.findViewById<View>(R.id.badge_text_view).visibility)
        home.click(R.id.containerNoti)
        val notices = Robolectric.buildActivity(NotificationActivity::class.java, started(home, NotificationActivity::class.java)).setup().get()
        val rv = notices.findViewById<RecyclerView>(R.id.rvNotification)
        waitFor { (rv.adapter?.itemCount ?: 0) >= 2 }
        // The first row is the notice titled Holiday hours, and tapping it opens its detail.
        assertTrue(rv.row(0).texts().contains("Holiday hours"))
        rv.row(0).performClick()
        val detail = Robolectric.buildActivity(NotificationDetailActivity::class.java, started(notices, NotificationDetailActivity::class.java)).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvNotiBody).text.isNotBlank() }
        assertEquals("Holiday hours", detail.findViewById<TextView>(R.id.tvNotiTitle).text.toString())

        // With nothing saved yet, that click saved every loaded notice as read.
        val notiManager = koinGet<NotiManager>()
        // Saved notices are grouped per user, so there is one group holding as many notices as the
        // list shows; getReadCount then returns 0.
        assertEquals(rv.adapter!!.itemCount, notiManager.getNotification()!!.list.single().list.size)
        assertEquals(0, notiManager.getReadCount())

        // A saved notice that the server no longer lists doesn't count against the unread ones.
        val stale = NotificationVO(999L, "Gone", null, null, "", null, null, true)
        notiManager.saveNotification(SaveNotificationMainVO(mutableListOf(SaveNotificationVO(user.id, mutableListOf(stale)))))
        // A fresh notices screen now reads a saved set that holds only the stale notice.
        val again = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val list = again.findViewById<RecyclerView>(R.id.rvNotification)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        list.row(0).performClick()
        // Every listed notice except the tapped one counts, and the stale entry adds nothing; with
        // 3 listed, for example, the result is 2.
        assertEquals(list.adapter!!.itemCount - 1, notiManager.getReadCount())
    }

    @Test
    fun j38_helpFaqAboutAndContact() {
        // No login here, so the help pages are reached as a guest.
        val home = main().get()
        val menu = home.findViewById<NavigationView>(R.id.navigationView).menu
        home.onNavigationItemSelected(menu.findItem(R.id.faqPage))
        val faq = Robolectric.buildActivity(FAQActivity::class.java, started(home, FAQActivity::class.java)).setup().get()
        // Only the end of the loaded URL is checked, so the test does not depend on the host.
        waitFor { shadowOf(faq.findViewById<WebView>(R.id.web_faq)).lastLoadedUrl?.endsWith("/pages/faq.html") == true }
        home.onNavigationItemSelected(menu.findItem(R.id.aboutUs))
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, started(home, AboutUsActivity::class.java)).setup().get()
        waitFor { shadowOf(about.findViewById<WebView>(R.id.web_about_us)).lastLoadedUrl?.endsWith("/pages/about.html") == true }

        home.onNavigationItemSelected(menu.findItem(R.id.contactUs))
        val contact = Robolectric.buildActivity(ContactUsActivity::class.java, started(home, ContactUsActivity::class.java)).setup().get()
        // Two phone rows must load before the email and social-link texts are checked.
        waitFor { contact.findViewById<RecyclerView>(R.id.rv_Phone).adapter?.itemCount == 2 }
        assertEquals("care@example.com", contact.findViewById<TextView>(R.id.btnEmail).text.toString())
        assertEquals("https://facebook.com/example", contact.findViewById<TextView>(R.id.btnFacebook).text.toString())
        contact.click(R.id.btnEmail)
        // Tapping the email opens a chooser rather than a specific app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(contact).nextStartedActivity.action)
    }

    @Test
    fun j39_chatStartsForLoggedInUserAndSendsRestoreId() {
        val guest = main().get()
        // A guest who taps chat is sent to sign in.
        guest.click(R.id.iv_chat)
        started(guest, AuthenticationActivity::class.java)

        login()
        val controller = main()
        val home = controller.get()
        // Polls every half second until a chat id is stored, pausing and resuming the activity
        // between checks; both an empty string and the literal null string count as not yet set.
        waitFor(stepMs = 500) {
            (userManager.getFreshChatId() !in listOf("", "null")).also { if (!it) controller.pause().resume() }
        }
        // The stored id must equal the chat SDK user's restore id.
        assertEquals(Freshchat.getInstance(home).user.restoreId, userManager.getFreshChatId())
        home.click(R.id.iv_chat)
        // Even for a signed-in user, a chat tap here only shows a toast.
        assertEquals("Chat is not available in this build", ShadowToast.getTextOfLatestToast())
    }
}
