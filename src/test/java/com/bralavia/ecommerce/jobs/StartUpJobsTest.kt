/*
 * Tests the start-up jobs: switching the launcher alias from a server icon code, a payment-return
 * deep link, the language switch, and push messages turned into notifications. Each test builds
 * its activity or service under Robolectric and reads started intents from the shadow queue, often
 * through started, which drains that queue up to the first intent of the wanted class. The icon
 * tests restart the backend from a copy of the seed file with one value replaced. State is checked
 * through UserManager from Koin, LocaleManager and Constants.
 */
package com.bralavia.ecommerce.jobs

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import backend.ShopServer
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.AuthenticationActivity
import com.bralavia.ecommerce.activities.LanguageActivity
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.OrderDetailActivity
import com.bralavia.ecommerce.activities.PreOrderDetailActivity
import com.bralavia.ecommerce.activities.PromotionArticleDetailActivity
import com.bralavia.ecommerce.activities.RedemptionDetailActivity
import com.bralavia.ecommerce.activities.SplashActivity
import com.bralavia.ecommerce.localization.LocaleManager
import com.bralavia.ecommerce.model.TempOrderData
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.services.LinnFirebaseMessagingService
import com.bralavia.ecommerce.usecase.cart.AddToCartUseCase
import com.bralavia.ecommerce.usecase.cart.LoadCartListUseCase
import com.bralavia.ecommerce.usecase.order.MakeOrderUseCase
import com.bralavia.ecommerce.utils.Constants
import com.bralavia.ecommerce.utils.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J02 launcher icon, J03 payment-return deep link, J40 language, J41 push messages. */
class StartUpJobsTest : JobTest() {

    /**
     * A getter, so each access returns the application Robolectric set up for the running test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** Every activity [from] started (in order), then the first one of class [target]. */
    private fun started(from: Activity, target: Class<*>): Intent? =
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == target.name }

    // ---- J02 ----

    private fun splashWithIconCode(code: String): SplashActivity {
        // The running server is stopped so a new one can take the same port with the altered seed.
        server.stop()
        // A temporary copy, so the stub seed file stays unchanged for other tests; it is deleted
        // when the JVM exits.
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // Only an exact match of the default entry, spacing included, is replaced; any other text
        // leaves the seed's default icon code in place.
        seed.writeText(File("stubs/backend/seed.json").readText()
            .replace("\"appIconCode\": \"LINN_APPICON_DEFAULT\"", "\"appIconCode\": \"$code\""))
        // The port comes from the shop.port system property, or 8765 when it is unset; server is
        // reassigned, so later uses in the test see the new instance.
        server = ShopServer.start(System.getProperty("shop.port", "8765").toInt(), seed)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Alias states are read only after Splash has started its next screen.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return splash
    }

    /**
     * Maps each alias code from Splash's component list to the enabled setting the package manager
     * holds for that alias class.
     */
    private fun SplashActivity.aliasStates(): Map<String, Int> = getAllComponentList().associate { vo ->
        vo.code to app.packageManager.getComponentEnabledSetting(ComponentName(app.packageName, vo.className))
    }

    @Test
    fun serverIconCodeSwitchesTheLauncherAlias() {
        // The lower-case code is sent, and the upper-case alias ends up enabled, so the code is
        // matched without regard to case.
        val states = splashWithIconCode("linn_appicon_hny_001").aliasStates()
        // 22 aliases: the one matched is enabled, and the check below finds every other one
        // disabled.
        assertEquals(22, states.size)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, states["LINN_APPICON_HNY_001"])
        assertTrue(states.filterKeys { it != "LINN_APPICON_HNY_001" }.values.all { it == PackageManager.COMPONENT_ENABLED_STATE_DISABLED })
        // The stored current icon id is the upper-case alias code.
        assertEquals("LINN_APPICON_HNY_001", koinGet<UserManager>().currentAppIconId)

        // A code the app doesn't know leaves every alias as it was.
        assertEquals(states, splashWithIconCode("LINN_APPICON_XMAS_999").aliasStates())
    }

    // ---- J03 ----

    @Test
    fun paymentReturnLinkOpensTheOrder() {
        login()
        koinGet<AddToCartUseCase>().addToCart(AddToCartRequest(1011, 1)).blockingLast()
        val cartIds = koinGet<LoadCartListUseCase>().loadShoppingCartList().blockingLast().data!!.cartList!!.map { it.id }
        // Places an order through the use case with the cart row ids, a payment type code and
        // address id 1, so the link carries a real order number.
        val order = koinGet<MakeOrderUseCase>().makeOrder(TempOrderData().apply {
            cartIdList = cartIds; paymentTypeCode = "KBZPAY"; addressId = 1
        }).blockingLast().data!!

        // The order number travels as merch_order_id in the link's query; Splash passes it on to
        // Main under orderNo.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("bralavia://payment?merch_order_id=${order.orderNo}"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // started skips any other screens Splash started and returns the first Main intent; !!
        // fails the test if there is none.
        val toMain = started(splash, MainActivity::class.java)!!
        assertEquals(order.orderNo, toMain.getStringExtra("orderNo"))

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        // Main built with orderNo has already started the order detail, since it is read with no
        // wait.
        val toDetail = started(main, OrderDetailActivity::class.java)!!
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, toDetail).setup().get()
        waitFor { detail.shownTexts().contains(order.orderNo) }
    }

    // ---- J40 ----

    @Test
    fun languageChoiceRestartsTheAppInThatLocale() {
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // tvUnicode stores the language code "my" and then starts the relaunch.
        language.findViewById<View>(R.id.tvUnicode).performClick()
        assertEquals("my", LocaleManager(app).getLanguage())
        val relaunch = shadowOf(language).nextStartedActivity
        // The relaunch targets the app's launcher activity, and FLAG_ACTIVITY_CLEAR_TOP, tested
        // bitwise, is set on it.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, relaunch.component)
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // Screens built after the restart take the stored language through App.localeManager.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("my", main.resources.configuration.locales[0].language)
        // The account item's title comes from the "my" resources rather than the English ones.
        assertEquals("အကောင့်", main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.findItem(R.id.navigation_account).title)

        // The EN button of the login screen switches back the same way.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        // The EN button is awaited, since it may not exist as soon as setup returns.
        waitFor { auth.findViewById<View>(R.id.btnEn) != null }
        auth.findViewById<View>(R.id.btnEn).performClick()
        assertEquals("en", LocaleManager(app).getLanguage())
        assertEquals(relaunch.component, shadowOf(auth).nextStartedActivity.component)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("en", again.resources.configuration.locales[0].language)
    }

    // ---- J41 ----

    /** Hands a data message to the service and returns the intent its notification opens when tapped. */
    private fun LinnFirebaseMessagingService.push(vararg data: Pair<String, String>): Intent {
        // Notifications are cleared first, so single() sees only the one this message posts; it
        // throws when none or several are posted.
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        // Builds a message with only a data payload and hands it to the service directly, as the
        // messaging library would.
        onMessageReceived(RemoteMessage.Builder("shop@fcm").setData(data.toMap()).build())
        val notification = shadowOf(manager).allNotifications.single()
        // savedIntent is the Intent the notification's PendingIntent was made from, read through
        // its Robolectric shadow.
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun pushMessagesBecomeNotificationsThatOpenTheirScreens() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The account tab is selected and its badge view awaited, so the count change below has a
        // view to show in.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_account
        waitFor { main.findViewById<View>(R.id.active_badge_text_view) != null }
        val service = Robolectric.buildService(LinnFirebaseMessagingService::class.java).create().get()

        service.onNewToken("token-7")
        // onNewToken stores the token in Constants.mToken.
        assertEquals("token-7", Constants.mToken)

        // An order update counts as active and shows on the account badge; its tap opens Main.
        val orderTap = service.push("notificationType" to "3", "orderStatus" to "1", "orderNo" to "ORD-9",
            "title" to "Order ORD-9", "body" to "Your order is on its way.")
        waitFor { main.findViewById<TextView>(R.id.active_badge_text_view).text == "1" }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.active_badge_text_view).visibility)
        assertEquals(1, koinGet<UserManager>().activeNotificationCount)
        assertEquals(MainActivity::class.java.name, orderTap.component?.className)

        // Each payload is paired with the screen its tap must open; type 11 opens the pre-order
        // detail when preOrderId is present and the promotion detail otherwise.
        val targets = mapOf(
            arrayOf("notificationType" to "4", "promotionId" to "1") to PromotionArticleDetailActivity::class.java,
            arrayOf("notificationType" to "8") to MainActivity::class.java,
            arrayOf("notificationType" to "10", "redemptionId" to "5") to RedemptionDetailActivity::class.java,
            arrayOf("notificationType" to "11", "id" to "1", "preOrderId" to "2") to PreOrderDetailActivity::class.java,
            arrayOf("notificationType" to "11", "id" to "1") to PromotionArticleDetailActivity::class.java
        )
        // Each push clears earlier notifications first, so every payload is checked against its
        // own notification.
        targets.forEach { (data, screen) ->
            assertEquals(screen.name, service.push(*data, "title" to "t", "body" to "b").component?.className)
        }

        // A delivery-status message (13) opens the account tab, which goes on to that order.
        val deliveryTap = service.push("notificationType" to "13", "orderNo" to "ORD-9", "title" to "Delivered", "body" to "b")
        // Main built from the delivery tap starts the order detail with the order number under
        // "order number", a different key from the orderNo the payment link uses.
        val tapped = Robolectric.buildActivity(MainActivity::class.java, deliveryTap).setup().get()
        waitFor { shadowOf(tapped).peekNextStartedActivity() != null }
        assertEquals("ORD-9", started(tapped, OrderDetailActivity::class.java)!!.getStringExtra("order number"))
    }

    @Test
    fun finishedOrCancelledOrdersCountAsPastAndAnnouncementsAsOther() {
        val service = Robolectric.buildService(LinnFirebaseMessagingService::class.java).create().get()
        service.push("notificationType" to "3", "orderStatus" to "2", "orderNo" to "ORD-1", "title" to "t", "body" to "b")
        service.push("notificationType" to "3", "orderStatus" to "3", "orderNo" to "ORD-2", "title" to "t", "body" to "b")
        service.push("notificationType" to "1", "title" to "Sale", "body" to "b")
        val users = koinGet<UserManager>()
        // Statuses 2 and 3 count as past and type 1 as other, active stays 0, and the total of 3
        // covers all three messages.
        assertEquals(listOf(0, 2, 1, 3), listOf(users.activeNotificationCount, users.pastNotificationCount,
            users.otherNotificationCount, users.notificationCount))
    }

    @Test
    fun aDeniedNotificationPermissionIsAskedAgainOnlyWhileTheSystemCanAsk() { // J41 rule
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the started queue and returns the first Dexter request screen, or null when none
        // was started since the last drain.
        fun asked(): Intent? = generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == com.karumi.dexter.DexterActivity::class.java.name }
        // The request screen is built from the first intent Main started for it.
        val ask = Robolectric.buildActivity(com.karumi.dexter.DexterActivity::class.java, asked()).setup().get()
        // Denied for good: the system would not show its dialog again.
        ask.onRequestPermissionsResult(42, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        // The denial shows this toast.
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "We can't get notification" }
        // Drained again: after the denial no new request screen was started.
        assertEquals(null, asked())
    }
}
