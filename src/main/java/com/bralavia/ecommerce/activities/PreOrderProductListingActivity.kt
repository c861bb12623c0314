/*
 * Shows a grid of pre-order products for the item id passed in the launching intent and opens a
 * detail screen when one is tapped. onCreate sets the toolbar, connects the RecyclerView to a
 * Koin-provided adapter and grid layout, registers swipe-to-refresh, requests data and then
 * observes the view model's listing. Each update drives either the swipe spinner or the default
 * progress bar, reports errors and gives any non-null list to the adapter. The first load and
 * pull-to-refresh both go through refreshData.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.PreOrderProductAdapter
import com.bralavia.ecommerce.delegates.PreOrderProductDelegate
import com.bralavia.ecommerce.viewmodels.PreOrderProductListingViewModel

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PreOrderProductListingActivity : BaseActivity(), PreOrderProductDelegate,
    SwipeRefreshLayout.OnRefreshListener {

    override fun getDefaultProgressBar(): View? = findViewById<ProgressBar>(R.id.default_progress_bar)

    val itemId: Long by lazy {
        // Falls back to -1 when the extra is absent, and that value is still passed unchanged to
        // the view model.
        intent.getLongExtra("itemId", -1L)
    }

    val productAdapter by lazy {
        // Resolved from the Koin root scope with this activity as the parameter, so the adapter's
        // item callbacks reach onViewDetail here; being lazy, it is first built inside onCreate.
        getKoin().rootScope.get<PreOrderProductAdapter>(clazz = PreOrderProductAdapter::class.java) {
            parametersOf(
                this@PreOrderProductListingActivity
            )
        }
    }

    val preOrderViewModel by viewModel<PreOrderProductListingViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preorder_product_listing)
        setupActionBar()
        findViewById<RecyclerView>(R.id.rvProducts).run {
            adapter = productAdapter
            layoutManager = getKoin().rootScope.get<GridLayoutManager>()
        }
        findViewById<SwipeRefreshLayout>(R.id.sfProduct).setOnRefreshListener(this)
        // The request is sent before the observer is attached; LiveData hands the latest value to
        // an observer once it becomes active, so an early result still reaches the UI.
        refreshData()
        preOrderViewModel.preOrderProductListing.observe(this, {
            it.run {
                // During a user pull the swipe indicator follows isLoading and the default
                // progress bar is left untouched; otherwise toggleProgress handles the loading
                // state.
                if (findViewById<SwipeRefreshLayout>(R.id.sfProduct).isRefreshing) {
                    findViewById<SwipeRefreshLayout>(R.id.sfProduct).isRefreshing = isLoading
                } else {
                    toggleProgress(this)
                }
                showErrors(this)
                (data as List<*>?)?.run {
                    productAdapter.setNewData(this)
                }
            }
        })
    }

    fun refreshData() {
        preOrderViewModel.loadPreOrderProductListing(itemId)
    }


    fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.defaultToolBar)
            .setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvAppBarTitle).text = getString(R.string.title_pre_order)
    }

    /**
     * Called through the adapter delegate with the tapped product's id.
     */
    override fun onViewDetail(productId: Long) {
        startActivity(
            PreOrderProductDetailActivity.newIntent(
                this,
                productId
            )
        )
    }

    override fun onRefresh() {
        refreshData()
    }


    companion object {
        /**
         * The "itemId" key must match the one read by the itemId property.
         */
        fun newIntent(context: Context, itemId: Long) =
            Intent(context, PreOrderProductListingActivity::class.java)
                .putExtra("itemId", itemId)
    }
}
