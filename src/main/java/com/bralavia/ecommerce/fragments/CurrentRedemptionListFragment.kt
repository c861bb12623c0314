/*
 * Lists the customer's unused redemptions from the RedemptionListViewModel held by the activity,
 * so this tab sees the same data as the other fragments that use it. onViewCreated wires two
 * observers and then asks for the list. Rows report cancel and detail taps back through
 * CurrentRedemptionDelegate. A cancel here only calls the view model and shows its progress and
 * errors; the list itself changes only when currentRedemptionList emits again.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.RedemptionDetailActivity
import com.bralavia.ecommerce.delegates.CurrentRedemptionDelegate
import com.bralavia.ecommerce.model.ActiveRedeemedCouponVo
import com.bralavia.ecommerce.model.CurrentRedemptionListVo
import com.bralavia.ecommerce.viewholders.CurrentRedemptionViewHolder
import com.bralavia.ecommerce.viewmodels.RedemptionListViewModel
import kotlinx.android.synthetic.main.fragment_current_redemption_list.*
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * The active tab of redemptions: redeemed items not yet used, with cancel and detail. Shares the
 * activity's RedemptionListViewModel with the history tab.
 */
class CurrentRedemptionListFragment : BaseFragment(), CurrentRedemptionDelegate {

    /**
     * Lazy, so the activity whose store holds the view model is attached before the first lookup.
     */
    private val viewModel by lazy {
        getSharedViewModel<RedemptionListViewModel>(from = { activity as ViewModelStoreOwner })
    }
    private val redemptionAdapter = CurrentRedemptionAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_current_redemption_list, container, false)

    override fun getDefaultProgressBar(): View? = pbCurrentRedemption

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvCurrentRedemption.layoutManager = LinearLayoutManager(requireContext())
        rvCurrentRedemption.adapter = redemptionAdapter

        // A null wrapper is skipped, and a null list shows the empty text with no rows.
        viewModel.currentRedemptionList.observe(viewLifecycleOwner) { wrapper ->
            wrapper ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? CurrentRedemptionListVo)?.let { data ->
                val list = data.list ?: emptyList()
                redemptionAdapter.setNewData(list)
                tvCurrentRedemptionEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // Handles only progress and errors; this observer triggers no reload.
        viewModel.cancelRedemption.observe(viewLifecycleOwner) { wrapper ->
            wrapper ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
        }
        // Loads on every new view, once both observers are in place.
        viewModel.loadCurrentRedemptionList()
    }

    override fun onCancelClick(id: Long) {
        viewModel.cancelRedemption(id)
    }

    override fun onViewDetailClick(id: Long) {
        startActivity(RedemptionDetailActivity.newIntent(requireContext(), id))
    }

    /**
     * Redraws everything on each new list. Because holders are reused, each bind both fills the
     * row and resets its listeners for that row's item.
     */
    private class CurrentRedemptionAdapter(val delegate: CurrentRedemptionDelegate) :
        RecyclerView.Adapter<CurrentRedemptionViewHolder>() {

        private var items = listOf<ActiveRedeemedCouponVo>()

        fun setNewData(data: List<ActiveRedeemedCouponVo>) {
            items = data
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CurrentRedemptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_current_redemption_row, parent, false),
            delegate
        )

        override fun onBindViewHolder(holder: CurrentRedemptionViewHolder, position: Int) {
            holder.populateUi(items[position])
            holder.setListeners(items[position])
        }

        override fun getItemCount() = items.size
    }
}
