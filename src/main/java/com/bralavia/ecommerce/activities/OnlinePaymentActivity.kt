package com.bralavia.ecommerce.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bralavia.ecommerce.R
import kotlinx.android.synthetic.main.activity_online_payment.*

/**
 * Online payment page (extra "url"). The payment page ends on a return address: one containing
 * "success" finishes with RESULT_OK, one containing "cancel" or "fail" with RESULT_CANCELED, as does
 * leaving with back. A KBZPay link (extra "isKbz") is handed to the wallet app when one is installed.
 */
class OnlinePaymentActivity : BaseActivity() {

    companion object {
        const val KEY_URL = "url"
        const val KEY_IS_KBZ = "isKbz"

        fun newIntent(context: Context, url: String, isKbz: Boolean = false): Intent =
            Intent(context, OnlinePaymentActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_IS_KBZ, isKbz)
    }

    override fun getDefaultProgressBar(): View? = pbPayment

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_payment)
        setSupportActionBar(paymentToolBar)
        paymentToolBar.setNavigationOnClickListener { onBackPressed() }

        val url = intent.getStringExtra(KEY_URL) ?: ""
        if (intent.getBooleanExtra(KEY_IS_KBZ, false)) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                setResult(Activity.RESULT_OK)
                finish()
                return
            } catch (e: ActivityNotFoundException) {
                // No wallet app: the page is opened here instead.
            }
        }

        paymentWebView.settings.javaScriptEnabled = true
        paymentWebView.settings.domStorageEnabled = true
        paymentWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                finishIfDone(url)

            override fun onPageFinished(view: WebView?, url: String?) {
                pbPayment.visibility = View.GONE
            }
        }
        paymentWebView.loadUrl(url)
    }

    private fun finishIfDone(url: String?): Boolean {
        val address = url?.lowercase() ?: return false
        val result = when {
            address.contains("success") -> Activity.RESULT_OK
            address.contains("cancel") || address.contains("fail") -> Activity.RESULT_CANCELED
            else -> return false
        }
        setResult(result)
        finish()
        return true
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
