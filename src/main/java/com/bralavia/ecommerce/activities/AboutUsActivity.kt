/*
 * Shows the about-us page in a WebView whose URL comes from the support API. onCreate sets the
 * layout and toolbar, prepares the WebView, starts the support request and then observes the view
 * model's support LiveData. Each emission updates the progress bar and errors, and the page loads
 * only once an emission carries data.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.network.responses.SupportResponse
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.viewmodels.SupportViewModel
import kotlinx.android.synthetic.main.activity_about_us.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@SuppressLint("SetJavaScriptEnabled")
class AboutUsActivity : BaseActivity() {

    val supportViewModel: SupportViewModel by viewModel()

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, AboutUsActivity::class.java)
        }
    }

    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about_us)

        setupActionBar()

        // With a WebViewClient set, pages and the links tapped in them open inside this WebView
        // instead of being passed to another app.
        web_about_us.webViewClient = WebViewClient()
        web_about_us.settings.javaScriptEnabled = true

        supportViewModel.getSupportAPIs()

        // Registering after the request has started still works, because LiveData hands its latest
        // value to an observer once it becomes active.
        supportViewModel.support.observe(this, Observer {

            toggleProgress(it)
            showErrors(it)

            // Emissions without data, such as loading or error states, stop here after the
            // progress and error handling above.
            val data = it.data as SupportResponse? ?: return@Observer

            web_about_us.loadUrl(data.aboutUsUrl)

        })

    }

    fun setupActionBar() {

        setSupportActionBar(defaultToolBar)

        // The toolbar's navigation icon acts like the system back button.
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }

        tvAppBarTitle.text = getString(R.string.lbl_about_us)
    }
}
