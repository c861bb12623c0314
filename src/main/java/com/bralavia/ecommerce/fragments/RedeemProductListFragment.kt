/*
 * Lists products that can be redeemed, backed by a view model shared with the host activity.
 * onActivityCreated hides the toolbar and attaches the injected adapter. It then observes the list
 * and count-update results, registers pull-to-refresh and only then triggers the first load.
 * Adapter callbacks arrive through the CouponDelegate methods. A quantity change goes to the view
 * model, a redeem tap opens a confirmation dialog and a detail tap opens the product images full
 * screen.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.FullScreenImageActivity
import com.bralavia.ecommerce.adapters.RedeemProductAdapter
import com.bralavia.ecommerce.delegates.CouponDelegate
import com.bralavia.ecommerce.dialogs.ConfirmRedeemProductDialog
import com.bralavia.ecommerce.model.RedeemProductVo
import com.bralavia.ecommerce.viewmodels.RedeemProductListViewModel
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import com.bralavia.ecommerce.model.RedeemProductListVo

class RedeemProductListFragment : BaseFragment(), CouponDelegate,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The fragment is passed as a Koin parameter so the adapter can call back into this
     * CouponDelegate.
     */
    private val productAdapter: RedeemProductAdapter by inject(
        parameters = {
            parametersOf(this@RedeemProductListFragment)
        }
    )

    private val confirmCouponRedeemDialog: ConfirmRedeemProductDialog by inject()

    /**
     * Scoped to the activity, so fragments in the same activity share this view model's state.
     */
    private val redeemProductListViewModel by sharedViewModel<RedeemProductListViewModel>()

    override fun getDefaultProgressBar(): View? {
        return requireView().findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Hides the toolbar part of the inflated layout.
        requireView().findViewById<View>(R.id.toolbarLayout).visibility = View.GONE

        requireView().findViewById<RecyclerView>(R.id.rvRedeemProduct).apply {
            adapter = productAdapter
            layoutManager = getKoin().rootScope.get<LinearLayoutManager>()
        }

        redeemProductListViewModel.apply {
            redeemProductList.observe(viewLifecycleOwner, Observer {
                // A pull-to-refresh uses the swipe indicator instead of the default progress bar
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.sfRedeemList)!!.isRefreshing) {
                    // While refreshing, the swipe spinner follows isLoading, so it clears once a
                    // non-loading result arrives. The default progress bar stays untouched in that
                    // case.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.sfRedeemList)!!.isRefreshing =
                        it.isLoading
                } else {
                    toggleProgress(it)
                }
                showErrors(it)
                (it.data as RedeemProductListVo?)?.itemList?.let { redeemProductVo ->
                    productAdapter.setNewData(redeemProductVo)
                }
            })
            // Count updates only drive progress and error display; the product list is not
            // reloaded here.
            updateRedeemCount.observe(viewLifecycleOwner, Observer {
                toggleProgress(it)
                showErrors(it)
            })
        }
        // Registered after the observers, so a refresh result always has a subscriber.
        requireView().findViewById<SwipeRefreshLayout>(R.id.sfRedeemList).setOnRefreshListener(this)

        // The first load runs last, after every observer and listener is in place.
        redeemProductListViewModel.loadRedeemProductList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_redeem_product_list, container, false)
    }

    override fun onTapViewDetail(item: RedeemProductVo) {
        // A null or empty image list opens nothing; otherwise the viewer starts at the first image
        // (index 0).
        item.imagePathList?.takeIf { it.isNotEmpty() }?.let { imagePathList ->
            startActivity(
                FullScreenImageActivity.newIntent(
                    requireContext(),
                    imagePathList,
                    0
                )
            )
        }
    }

    override fun onTapIncrease(id: Long, quantity: Int, limit: Int) {
        // Forwards the new quantity with the product id; the result comes back through
        // updateRedeemCount.
        redeemProductListViewModel.updateRedeemCount(quantity, id)
    }

    override fun onTapDecrease(id: Long, quantity: Int) {
        redeemProductListViewModel.updateRedeemCount(quantity, id)
    }

    override fun onTapRedeem(data: RedeemProductVo) {
        // Shown on the child fragment manager with the tapped product.
        confirmCouponRedeemDialog.show(childFragmentManager, data)
    }

    override fun onRefresh() {
        // Reloads the same list; the redeemProductList observer then turns the swipe spinner off.
        redeemProductListViewModel.loadRedeemProductList()
    }
}
