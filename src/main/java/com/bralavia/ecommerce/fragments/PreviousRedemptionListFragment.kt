/*
 * Lists the user's previous redemptions and opens a detail screen when one is tapped. On view
 * creation it builds the adapter with itself as click delegate, sets up the list, asks the
 * activity-shared view model to load, then observes the result. Every emission updates progress
 * and errors, and one that carries a list replaces the adapter data and shows the empty-state text
 * only when that list is empty.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.RedemptionDetailActivity
import com.bralavia.ecommerce.adapters.PreviousRedemptionAdapter
import com.bralavia.ecommerce.delegates.PreviousRedemptionDelegate
import com.bralavia.ecommerce.viewmodels.RedemptionListViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import com.bralavia.ecommerce.model.PreviousRedemptionListVo

class PreviousRedemptionListFragment : BaseFragment(), PreviousRedemptionDelegate {

    /**
     * Created anew in each onViewCreated, so it must not be used before the view exists.
     */
    lateinit var redemptionAdapter: PreviousRedemptionAdapter

    val redemptionListViewModel by lazy {
        getSharedViewModel<RedemptionListViewModel>(from = { activity as ViewModelStoreOwner })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_previous_redemption_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        redemptionAdapter = PreviousRedemptionAdapter(this)
        with(requireView().findViewById<RecyclerView>(R.id.rvRedeemList)) {
            adapter = redemptionAdapter
            layoutManager = getKoin().get<LinearLayoutManager>()
        }
        requireView().findViewById<TextView>(R.id.tvNoRecord).text = getString(R.string.error_no_redeem_history)
        // Runs on every view creation, so coming back to this fragment requests the list again.
        redemptionListViewModel.loadPreviousRedemptionList()

        redemptionListViewModel.previousRedemptionList.observe(viewLifecycleOwner) {
            // Progress and error handling run for every emission, whether or not it carries data.
            toggleProgress(it)
            showErrors(it)
            (it.data as PreviousRedemptionListVo?)?.list?.let { redeposList ->
                redemptionAdapter.setNewData(redeposList)
                // An empty list shows tvNoRecord and a non-empty one hides it; null data or a null
                // list leaves its visibility unchanged.
                if (redeposList.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvNoRecord).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tvNoRecord).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Delegate callback handed to the adapter at creation; the tapped redemption's id goes
     * straight into the detail activity's intent.
     */
    override fun onViewDetailClick(id: Long) {
        startActivity(RedemptionDetailActivity.newIntent(requireContext(), id))
    }
}
