package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.network.responses.SupportResponse
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.viewmodels.SupportViewModel
import kotlinx.android.synthetic.main.activity_faq.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FAQActivity : BaseActivity() {

    companion object {

        /**
         * creates an Intent to open the FAQ screen
         * @param context The calling context
         */
        fun newIntent(context: Context) = Intent(context, FAQActivity::class.java)
    }

    /**
     * have instance of the supportViewModel,
     * view model role here is to load Our 'FAQ'
     */
    val supportViewModel: SupportViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        setupActionBar()

        // setup web view
        web_faq.webViewClient = WebViewClient()
        // The WebViewClient set above makes links open inside this WebView, not in an external
        // browser.
        web_faq.settings.javaScriptEnabled = true

        // call viewModel to get client support api information
        supportViewModel.getSupportAPIs()
        // Every state goes through progress and error handling first. A page is loaded only when
        // data is present. LiveData also hands its latest value to this observer, so the request
        // above may finish before observing starts.
        supportViewModel.support.observe(this) {
            toggleProgress(it)
            showErrors(it)
            (it.data as SupportResponse?)?.let { response -> web_faq.loadUrl(response.faqUrl) }
        }
    }

    /**
     * setup toolbar
     */
    fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = getString(R.string.help_center)
    }

    override fun getDefaultProgressBar(): View? = default_progress_bar
}
