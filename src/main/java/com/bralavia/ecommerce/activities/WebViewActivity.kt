/*
 * Hosts a single WebView that loads the URL from the intent, with JavaScript and DOM storage on.
 * The WebViewClient shows the progress bar while each page loads. Back presses, from the system or
 * the toolbar arrow, walk back through the page history before leaving the screen.
 */
package com.bralavia.ecommerce.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bralavia.ecommerce.R
import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * Shows a web page inside the app: extra "url" (required) and extra "title" (toolbar text).
 */
class WebViewActivity : BaseActivity() {

    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"

        fun newIntent(context: Context, url: String, title: String): Intent =
            Intent(context, WebViewActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
    }

    override fun getDefaultProgressBar(): View? = pbWebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        setSupportActionBar(webToolBar)
        webToolBar.setNavigationOnClickListener { onBackPressed() }
        // A missing title extra gives an empty toolbar title.
        supportActionBar?.title = intent.getStringExtra(KEY_TITLE) ?: ""

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // These callbacks fire for every page load in this WebView, including links followed
        // inside it, so the bar tracks each navigation and not only the first page.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pbWebView.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pbWebView.visibility = View.GONE
            }
        }
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun onBackPressed() {
        // Example: after following two links, two back presses return to the first page and the
        // third closes the screen.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
