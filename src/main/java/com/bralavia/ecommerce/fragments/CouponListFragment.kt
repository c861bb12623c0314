/*
 * Shows the coupons for one type, which is stored in the fragment's arguments, in a vertical list.
 * onCreateView inflates the layout and then runs initLayout, which attaches the adapter, observes
 * the view model's coupon LiveData and requests the list. Each emitted wrapper updates the spinner
 * and error dialogs through BaseFragment. It then fills the adapter and switches between the list
 * and the "no coupon" text. Coupon taps come back through CouponListDelegate.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.CouponListAdapter
import com.bralavia.ecommerce.delegates.CouponListDelegate
import com.bralavia.ecommerce.dialogs.CouponTCDialog
import com.bralavia.ecommerce.model.CouponVO
import com.bralavia.ecommerce.network.request.CouponListRequest
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewmodels.CouponViewModel
import kotlinx.android.synthetic.main.fragment_coupon_list.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.bralavia.ecommerce.network.responses.CouponListResponse

class CouponListFragment : BaseFragment(), CouponListDelegate {

    lateinit var mView: View
    val mCouponViewModel: CouponViewModel by viewModel()
    /**
     * Koin receives this fragment, which implements CouponListDelegate, as the first parameter.
     */
    val mCouponListAdapter: CouponListAdapter by inject { parametersOf(this@CouponListFragment, false) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_coupon_list, container, false)
        // mView must be set before initLayout, because it reads the RecyclerView from it.
        initLayout()
        return mView
    }

    fun initLayout() {
        mView.rvMyCoupon.layoutManager = LinearLayoutManager(requireContext())
        mView.rvMyCoupon.setHasFixedSize(true)
        mView.rvMyCoupon.adapter = mCouponListAdapter

        // Observers are attached before the load request starts.
        setObservers()
        loadCouponList()
    }

    fun setObservers() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed
        // rather than when the fragment is.
        mCouponViewModel.mCouponListResponse.observe(viewLifecycleOwner, { wrapper ->
            toggleProgress(wrapper)
            showErrors(wrapper)

            (wrapper.data as CouponListResponse?)?.let {
                mCouponListAdapter.setNewData(it.couponList)
                // Empty
                mView.tvNoRecord.text = resources.getString(R.string.desc_no_coupon)
                // For example, a finished load with an empty couponList leaves itemCount at 0, so
                // the no-record text is shown and the list is hidden.
                mView.tvNoRecord.canShow(!wrapper.isLoading && mCouponListAdapter.itemCount == 0)
                mView.rvMyCoupon.canShow(mCouponListAdapter.itemCount > 0)
            }
        })
    }

    fun loadCouponList() {
        mCouponViewModel.loadCouponList(CouponListRequest(mType))
    }

    // Each instance reads its own type from its arguments, which survive a recreation; 2 when none.
    val mType: Int get() = arguments?.getInt("type", 2) ?: 2

    companion object {
        fun newInstance(type: Int): CouponListFragment {
            // The "type" key must match the one mType reads.
            return CouponListFragment().apply { arguments = bundleOf("type" to type) }
        }
    }

    override fun onTapSelectCouponTC(data: CouponVO) {
        if (data.tnc.toString().isNotEmpty()) {
            // The dialog is added with the child fragment manager under the tag "TNC".
            CouponTCDialog(data.tnc).show(childFragmentManager, "TNC")
        }
    }

    override fun onTapSelectCouponItem(data: CouponVO) {
    }
}
