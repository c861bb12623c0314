/*
 * Calls NavigationUtil's toX methods on the Robolectric application and reads back the intents it
 * started. It checks each intent's target activity and extras. nextStarted takes intents in the
 * order they were started, so each assertion must read them in that same order. Extra keys such as
 * "mainCateogry" are compared exactly as spelled, so they must match what NavigationUtil writes.
 * Koin is stopped after each test so the next test can start it again.
 */
package com.bralavia.ecommerce.utils

import com.bralavia.ecommerce.activities.AuthenticationActivity
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.OrderPastActivity
import com.bralavia.ecommerce.activities.ProductListActivity
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.SubCategory
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each toX opens its screen with the extras that screen reads; logged-in screens need a user. */
@RunWith(RobolectricTestRunner::class)
class NavigationUtilTest {

    @After
    fun tearDown() = stopKoin()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Robolectric returns the oldest recorded intent that has not been read yet and drops it from
     * the queue, or null when none is left.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun opensScreensWithTheirExtras() {
        val main = MainCategory(1, "Shoes", null, null)
        val sub = SubCategory(2, 1, "Sneakers", null)
        NavigationUtil.toProductList(app, main, listOf(sub), sub)
        val list = nextStarted()
        assertEquals(ProductListActivity::class.java.name, list.component?.className)
        assertEquals(main, list.getParcelableExtra<MainCategory>("mainCateogry"))
        assertEquals(sub, list.getParcelableExtra<SubCategory>("selected subCategory"))
        assertEquals(listOf(sub), list.getParcelableArrayListExtra<SubCategory>("subCategories"))

        NavigationUtil.toHomeWithKBZ(app, "ORD-1")
        val home = nextStarted()
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertEquals("ORD-1", home.getStringExtra("orderNo"))

        NavigationUtil.toAuthentication(app, fromSignUp = true)
        // The default false makes the assertion fail if the extra is missing.
        assertEquals(true, nextStarted().getBooleanExtra("isRegister", false))
    }

    @Test
    fun loggedInScreensOpenSignInWhenLoggedOut() {
        // The Boolean argument stands for the login state here: false must open
        // AuthenticationActivity instead of the order screen.
        NavigationUtil.toPastOrders(app, false)
        assertEquals(AuthenticationActivity::class.java.name, nextStarted().component?.className)

        NavigationUtil.toPastOrders(app, true)
        assertEquals(OrderPastActivity::class.java.name, nextStarted().component?.className)
    }
}
