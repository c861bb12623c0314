package com.bralavia.ecommerce.jobs

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.internetconnectionsstatus.InternetConnectionReceiver
import com.bralavia.ecommerce.utils.VideoVolumeKeyReceiver
import com.bralavia.ecommerce.activities.ComingSoonLiveSaleActivity
import com.bralavia.ecommerce.activities.LiveSaleActivity
import com.bralavia.ecommerce.activities.LiveSaleActivityHLS
import com.bralavia.ecommerce.activities.LiveSaleListActivity
import com.bralavia.ecommerce.fragments.LiveSaleProductFragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J22 live sale (list, live screen, coming-soon sheet, HLS player) and J23 its comments and likes. */
@Config(qualifiers = "w400dp-h2400dp")
class LiveSaleJobsTest : JobTest() {

    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /** Home first, as the user starts (it stores the customer's account the live screens read), then the live-sale list. */
    private fun openList(): LiveSaleListActivity {
        Robolectric.buildActivity(com.bralavia.ecommerce.activities.MainActivity::class.java).setup()
        waitFor { koinGet<com.bralavia.ecommerce.utils.UserManager>().getAccount() != null }
        return Robolectric.buildActivity(LiveSaleListActivity::class.java).setup().get()
    }

    /** Taps the event titled [title] in the list; returns the intent it starts. */
    private fun LiveSaleListActivity.tap(title: String): Intent {
        val rv = findViewById<RecyclerView>(R.id.rv_live_sale_list)
        var row: View? = null
        waitFor {
            row = rv.rows().firstOrNull { it.texts().contains(title) }
            // Each event's row fills the list's height: scroll on to reach the next one.
            if (row == null) rv.scrollBy(0, rv.height / 2)
            row != null
        }
        row!!.performClick()
        return shadowOf(this).nextStartedActivity
    }

    private fun android.app.Activity.waitShows(vararg texts: String) =
        runCatching { waitFor { shownTexts().containsAll(texts.toList()) } }.getOrElse { throw AssertionError("${texts.toList()} not in ${shownTexts()}") }

    private fun idle(ms: Long) = runCatching { waitFor(timeoutMs = ms) { false } }

    @Test
    fun liveSaleScreenItemsCartNowItemsAndComingSoon() {
        login()
        val list = openList()
        val liveIntent = list.tap("Phone night")
        assertEquals(LiveSaleActivity::class.java.name, liveIntent.component?.className)

        // The live screen: the sale's items, add to cart.
        val live = Robolectric.buildActivity(LiveSaleActivity::class.java, liveIntent).setup().get()
        live.waitShows("Nova X1 black", "Kira S")
        val items = live.findViewById<RecyclerView>(R.id.rv_live_sale_product)
        val addKira = { items.rows().first { it.texts().contains("Kira S") }.findViewById<View>(R.id.btnAddToCart).performClick() }
        addKira()
        waitFor { ShadowToast.getTextOfLatestToast() == "Successfully added to cart" }
        // Kira S has 3 in stock: past that the server answers code 3 and the call dialog offers its numbers.
        val products = live.supportFragmentManager.findFragmentById(R.id.liveSaleProductContainer) as LiveSaleProductFragment
        repeat(3) { addKira(); idle(600) }
        waitFor { products.childFragmentManager.findFragmentByTag("Dialog") != null }
        val dialogTexts = products.childFragmentManager.findFragmentByTag("Dialog")!!.requireView().texts()
        assertTrue(dialogTexts.toString(), dialogTexts.any { it.startsWith("09") })

        // The player: Watch live opens the HLS screen on the sale's stream.
        live.findViewById<View>(R.id.btnWatchLive).performClick()
        val hlsIntent = shadowOf(live).nextStartedActivity
        assertEquals(LiveSaleActivityHLS::class.java.name, hlsIntent.component?.className)
        assertEquals("http://127.0.0.1:8765/live/1.m3u8", hlsIntent.getStringExtra("LIVE_STREAM_URL"))

        // The database signals new "now" items: the list is reloaded with the items on sale now.
        FirebaseDatabase.getInstance().getReference("LINN_LIVE_SALE_NOW_ITEMS/Live_Sale_Now_Item_1")
            .setValue(mapOf("timeStamp" to System.currentTimeMillis()))
        waitFor { items.adapter!!.itemCount == 1 }
        waitFor { !live.shownTexts().contains("Kira S") }

        // An upcoming event: its items in the coming-soon sheet.
        val soonIntent = list.tap("Kitchen live")
        assertEquals(ComingSoonLiveSaleActivity::class.java.name, soonIntent.component?.className)
        val soon = Robolectric.buildActivity(ComingSoonLiveSaleActivity::class.java, soonIntent).setup().get()
        soon.waitShows("Cookers and more", "25:59:58") // counts down from 26:00:00
        idle(1500)
        soon.findViewById<View>(R.id.btnComingSoonProducts).performClick()
        waitFor {
            val sheet = soon.supportFragmentManager.findFragmentByTag("comingSoon")
            sheet?.view?.texts()?.contains("Kira cooker") == true
        }
    }

    @Test
    fun hlsPlayerMutesAndShowsConnectivityNotice() {
        // The stream itself can't be reached here; the screen's own code runs: player set-up, mute, notice.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), LiveSaleActivityHLS::class.java)
            .putExtra("LIVE_STREAM_URL", "http://127.0.0.1:8765/live/1.m3u8")
        val ctl = Robolectric.buildActivity(LiveSaleActivityHLS::class.java, intent).setup()
        val hls = ctl.get()
        val audio = hls.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0)
        hls.findViewById<View>(R.id.btnMute).performClick()
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0)
        hls.onNetworkConnectionChanged(false)
        waitFor { hls.shownTexts().contains(hls.getString(R.string.no_internet_connection)) }
        ctl.pause().stop().destroy()
        // Leaving the screen takes its connectivity and volume receivers with it.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).registeredReceivers.none {
            it.broadcastReceiver is InternetConnectionReceiver || it.broadcastReceiver is VideoVolumeKeyReceiver })
    }

    @Test
    fun commentAndHeartReachEveryListener() {
        login()
        val live = Robolectric.buildActivity(LiveSaleActivity::class.java, openList().tap("Phone night")).setup().get()
        // A second listener on the sale's node, as another viewer's app would have.
        val seen = mutableListOf<DataSnapshot>()
        FirebaseDatabase.getInstance().getReference("Phone night").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { seen.add(snapshot) }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle(500)
        val likesBefore = (FirebaseDatabase.getInstance().getReference("Phone night/Live_Sale_Counts").let { ref ->
            var v: Long = 0
            ref.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { v = snapshot.child("likeCount").value as Long? ?: 0L }
                override fun onCancelled(error: DatabaseError) {}
            })
            idle(300); v
        })

        live.findViewById<EditText>(R.id.ed_comment).setText("Is the black one in stock?")
        live.findViewById<View>(R.id.iv_send).performClick()
        live.waitShows("Is the black one in stock?", "Aye Aye")
        assertEquals("", live.findViewById<EditText>(R.id.ed_comment).text.toString())

        val hearts = live.findViewById<ViewGroup>(R.id.flutteringLayout)
        val heartsBefore = hearts.childCount
        live.findViewById<View>(R.id.iv_like).performClick()
        assertEquals(heartsBefore + 1, hearts.childCount)
        waitFor { live.findViewById<TextView>(R.id.tv_live_count).text.toString() == "${likesBefore + 1}" }

        // The other listener saw both the comment and the new count.
        val last = seen.last()
        assertTrue(last.child("Live_Sale_Comments").children.any { it.child("comment").value == "Is the black one in stock?" })
        assertEquals(likesBefore + 1, last.child("Live_Sale_Counts/likeCount").value)
    }
}
