/*
 * Shows a list of live sale events. onCreate sets up the toolbar and a RecyclerView with the
 * injected adapter. It then asks the view model to load the events and observes its response,
 * which drives the progress bar, error display and adapter contents. Row taps come back through
 * onTapLiveSale and open a screen based on whether the sale is live and the user is logged in.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.LiveSaleItemAdapter
import com.bralavia.ecommerce.delegates.LiveSaleDelegate
import com.bralavia.ecommerce.network.responses.LiveSaleEventListResponse
import com.bralavia.ecommerce.model.LiveSaleVO
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewmodels.LiveSaleEventListViewModel

import kotlinx.android.synthetic.main.activity_live_sale_list.*

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LiveSaleListActivity : BaseActivity(), LiveSaleDelegate {
    val mLiveSaleEventListViewModel: LiveSaleEventListViewModel by viewModel()
    val userManager: UserManager by inject()
    /**
     * The adapter's Koin definition receives this activity, which implements LiveSaleDelegate, as
     * its parameter.
     */
    val liveSaleItemAdapter: LiveSaleItemAdapter by inject { parametersOf(this) }

    fun setRecyclerData() {
        findViewById<RecyclerView>(R.id.rv_live_sale_list).apply {
            adapter = liveSaleItemAdapter
            // The layout manager is taken from Koin rather than built here.
            layoutManager = getKoin().get<LinearLayoutManager>()
        }
    }

    override fun getDefaultProgressBar(): View? {
        return findViewById<ConstraintLayout>(R.id.default_progress_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_sale_list)
        setupActionBar()
        setRecyclerData()

        // The request starts before setDataResponse registers the observer.
        callLiveSaleEventListApi()
        setDataResponse()
    }

    fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        tvAppBarTitle.text = getString(R.string.title_live_listing)
    }

    override fun onTapLiveSale(data: LiveSaleVO) {
        // A logged-out user goes to authentication in both branches. For a logged-in user, liveNow
        // chooses between LiveSaleActivity and ComingSoonLiveSaleActivity.
        if (data.liveNow) {
            if (userManager.isLogged()) {
                startActivity(LiveSaleActivity.newIntent(this@LiveSaleListActivity,data))
            } else {
                NavigationUtil.toAuthentication(this@LiveSaleListActivity)
            }
        } else {
            if (userManager.isLogged()) {
                startActivity(ComingSoonLiveSaleActivity.newIntent(this@LiveSaleListActivity,data))
            } else {
                NavigationUtil.toAuthentication(this@LiveSaleListActivity)
            }
        }
    }

    fun callLiveSaleEventListApi() {
        mLiveSaleEventListViewModel.getLiveSaleEventList()
    }

    fun setDataResponse() {
        mLiveSaleEventListViewModel.liveSaleEventListResponse.observe(
            this
        ) {
            it.run {
                // Every emission updates progress and errors first.
                toggleProgress(this)
                showErrors(this)
                (data as? LiveSaleEventListResponse).let {
                    it?.let {
                        liveSaleItemAdapter.setNewData(it.liveSaleEventList)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LiveSaleListActivity::class.java)
        }
    }

}
