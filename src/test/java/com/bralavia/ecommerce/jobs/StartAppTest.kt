package com.bralavia.ecommerce.jobs

import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J01: the launcher opens Splash, which loads the pop-up banners and moves on to the home screen. */
class StartAppTest : JobTest() {

    @Test
    fun splashOpensHomeScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { main.shownTexts().any { it.isNotBlank() } }
        waitFor(timeoutMs = 5_000) { false.also { } || true }
        val texts = main.shownTexts()
        println("== Home screen shows:\n" + texts.joinToString("\n"))
        assertTrue(texts.isNotEmpty())
    }
}
