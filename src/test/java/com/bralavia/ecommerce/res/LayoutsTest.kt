package com.bralavia.ecommerce.res

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralavia.ecommerce.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import java.io.File

/** Every layout of the app inflates with the app's theme (its view classes and attributes resolve). */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyLayoutInflates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        // layouts with a <fragment> tag (maps, navigation hosts) start real fragments: their screens' job tests cover them
        val layouts = File("src/main/res/layout").listFiles()!!.filter { "<fragment" !in it.readText() }
        val failed = layouts.map { it.name.removeSuffix(".xml") }.sorted().mapNotNull { name ->
            try {
                inflater.inflate(activity.resources.getIdentifier(name, "layout", activity.packageName), null) as View
                null
            } catch (e: Exception) {
                "$name: ${e.cause ?: e}"
            }
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }
}
