/*
 * Shows a list of products that can be redeemed with points. The list is loaded through
 * RedeemProductListViewModel and displayed by an injected RedeemProductAdapter, which reports taps
 * back to this activity through CouponDelegate. onCreate observes two streams. The product-list
 * stream drives the loading indicator and errors, then replaces the adapter's data. The
 * count-update stream drives only progress and errors. Increase and decrease taps go to the view
 * model, redeem taps open a confirmation dialog, and pull-to-refresh reruns the same load as the
 * initial one.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.model.RedeemProductListVo
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.RedeemProductAdapter
import com.bralavia.ecommerce.delegates.CouponDelegate
import com.bralavia.ecommerce.dialogs.ConfirmRedeemProductDialog
import com.bralavia.ecommerce.model.RedeemProductVo
import com.bralavia.ecommerce.viewmodels.RedeemProductListViewModel
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RedeemProductListActivity : BaseActivity(), CouponDelegate, SwipeRefreshLayout.OnRefreshListener {

    companion object
    /**
     * The adapter is built with this activity as its parameter, which is how item taps reach the
     * delegate overrides below.
     */
    private val productAdapter by inject<RedeemProductAdapter> { parametersOf(this) }
    private val confirmCouponRedeemDialog by inject<ConfirmRedeemProductDialog>()
    private val redeemProductListViewModel by viewModel<RedeemProductListViewModel>()

    override fun getDefaultProgressBar(): View = findViewById<ProgressBar>(R.id.default_progress_bar)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeem_product_list)

        setupActionBar()

        val rvRedeemProduct = findViewById<RecyclerView>(R.id.rvRedeemProduct)
        rvRedeemProduct.adapter = productAdapter
        // The layout manager is taken from Koin's root scope instead of being constructed here.
        rvRedeemProduct.layoutManager = getKoin().rootScope.get<LinearLayoutManager>()

        val sfRedeemList = findViewById<SwipeRefreshLayout>(R.id.sfRedeemList)

        redeemProductListViewModel.redeemProductList.observe(this) {
            // A pull-to-refresh shows its own indicator instead of the default progress bar
            if (sfRedeemList.isRefreshing) {
                // When loading finishes, isLoading becomes false and the swipe spinner stops, so
                // the next emission goes through toggleProgress again.
                sfRedeemList.isRefreshing = it.isLoading
            } else {
                toggleProgress(it)
            }

            showErrors(it)

            // If the data or its itemList is null, the observer returns before touching the
            // adapter, so the list already on screen stays as it is.
            val data = it.data as RedeemProductListVo? ?: return@observe
            val dataList = data.itemList ?: return@observe
            productAdapter.setNewData(dataList)
        }

        // Count updates are not followed by a list reload from this observer, so only progress and
        // errors react here.
        redeemProductListViewModel.updateRedeemCount.observe(this) {
            toggleProgress(it)
            showErrors(it)
        }

        // The refresh listener is registered before the first load, so a swipe during that load
        // calls the same loadRedeemProductList.
        sfRedeemList.setOnRefreshListener(this)
        redeemProductListViewModel.loadRedeemProductList()
    }

    private fun setupActionBar() {
        val defaultToolBar = findViewById<Toolbar>(R.id.defaultToolBar)
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvAppBarTitle).text = this.getString(R.string.title_point_redemption)
    }

    override fun onTapViewDetail(item: RedeemProductVo) {
        // This guard also guarantees that the non-null assertion on imagePathList below cannot
        // fail.
        if (item.imagePathList.isNullOrEmpty()) return
        // The viewer opens at index 0, the first image in the list.
        val intent = FullScreenImageActivity.newIntent(
            this,
            item.imagePathList!!,
            0
        )
        startActivity(intent)
    }

    override fun onTapIncrease(id: Long, count: Int, maxLimit: Int) {
        // Increase and decrease both pass the same count and id to updateRedeemCount; maxLimit is
        // not forwarded.
        redeemProductListViewModel.updateRedeemCount(count, id)
    }

    override fun onTapDecrease(id: Long, count: Int) {
        redeemProductListViewModel.updateRedeemCount(count, id)
    }

    override fun onTapRedeem(data: RedeemProductVo) {
        // The tapped item is handed to the injected confirmation dialog, shown through this
        // activity's fragment manager.
        confirmCouponRedeemDialog.show(supportFragmentManager, data)
    }

    override fun onRefresh() {
        redeemProductListViewModel.loadRedeemProductList()
    }
}
