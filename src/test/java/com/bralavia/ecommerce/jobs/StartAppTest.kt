package com.bralavia.ecommerce.jobs

import android.content.Intent
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J01: the launcher opens Splash, which loads the pop-up banners and moves on to the home screen. */
class StartAppTest : JobTest() {

    private fun launch(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun splashOpensHomeWithOnePopUpBannerAtEachLaunch() {
        val next = launch()
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val ctl = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = ctl.get()
        waitFor { "Phones" in main.shownTexts() }
        println("== Home screen shows:\n" + main.shownTexts().joinToString("\n"))
        // seed: banner 1 is full screen, banner 2 is small; the next launch shows the next one
        assertNotNull(main.supportFragmentManager.findFragmentByTag("BannerFullScreen"))

        val againCtl = Robolectric.buildActivity(MainActivity::class.java, launch()).setup()
        waitFor { againCtl.get().supportFragmentManager.findFragmentByTag("BannerSmallScreen") != null }

        // Recreated (e.g. rotated) while a banner shows: each banner comes back.
        ctl.recreate()
        waitFor { ctl.get().supportFragmentManager.findFragmentByTag("BannerFullScreen")?.view != null }
        againCtl.recreate()
        waitFor { againCtl.get().supportFragmentManager.findFragmentByTag("BannerSmallScreen")?.view != null }
    }

    @Test
    fun splashMovesOnWhenTheServerCannotBeReached() {
        server.stop()
        assertTrue(launch().component!!.className == MainActivity::class.java.name)
    }
}
