/*
 * Plays one video in a WebView pointed at the YouTube embed page for the given id, starting
 * without a tap. The close button leaves through onBackPressed, and the WebView is paused and
 * resumed along with the activity.
 */
package com.bralavia.ecommerce.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import com.bralavia.ecommerce.R
import kotlinx.android.synthetic.main.activity_youtube_player.*

/**
 * Plays a product's YouTube video (extra "videoId") in the YouTube embed page.
 */
class YoutubePlayerActivity : BaseActivity() {

    companion object {
        const val KEY_VIDEO_ID = "videoId"

        fun newIntent(context: Context, videoId: String): Intent =
            Intent(context, YoutubePlayerActivity::class.java).putExtra(KEY_VIDEO_ID, videoId)
    }

    // null, as this screen has no progress view of its own.
    override fun getDefaultProgressBar(): View? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)
        btnCloseVideo.setOnClickListener { onBackPressed() }
        youtubeWebView.settings.javaScriptEnabled = true
        // Together with autoplay=1 in the URL, this lets playback start without a user gesture.
        youtubeWebView.settings.mediaPlaybackRequiresUserGesture = false
        youtubeWebView.webChromeClient = WebChromeClient()
        youtubeWebView.loadUrl("https://www.youtube.com/embed/${intent.getStringExtra(KEY_VIDEO_ID)}?autoplay=1")
    }

    // The WebView is paused before super and resumed after super, so it runs only while the
    // activity is in the foreground.
    override fun onPause() {
        youtubeWebView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        youtubeWebView.onResume()
    }
}
