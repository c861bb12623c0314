/*
 * Lists coupons and returns the one the user picks to the calling screen. newInstance stores the
 * card ids and the showSelect flag in companion fields rather than intent extras, so they must be
 * set through it before the activity starts, and every instance reads the same values. On create,
 * the view model loads the list for those card ids. Selecting a coupon sends a select request, and
 * when its response arrives the coupon is written as JSON into the result and the activity
 * finishes.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.network.responses.CouponListResponse
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.CouponListAdapter
import com.bralavia.ecommerce.delegates.CouponListDelegate
import com.bralavia.ecommerce.dialogs.CouponTCDialog
import com.bralavia.ecommerce.model.CouponVO
import com.bralavia.ecommerce.network.request.CouponListRequest
import com.bralavia.ecommerce.network.request.CouponSelectRequest
import com.bralavia.ecommerce.network.responses.CouponSelectResponse
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewmodels.CouponViewModel

import kotlinx.android.synthetic.main.activity_coupon_list.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CouponListActivity : BaseActivity(), CouponListDelegate {

    private val mCouponViewModel by viewModel<CouponViewModel>()
    /**
     * Injected lazily, so showSelect is read when initLayout first touches the adapter.
     */
    private val mCouponListAdapter: CouponListAdapter by inject(parameters = { parametersOf(this, showSelect) })

    companion object {
        // Companion state outlives each activity and holds the values from the last newInstance
        // call.
        private var mCardIdList: List<*>? = null
        var showSelect: Boolean = true
        fun newInstance(mContext: Context, mCardIdList: List<*>? = null, showSelect: Boolean = true): Intent {
            this.mCardIdList = mCardIdList
            this.showSelect = showSelect
            return Intent(mContext, CouponListActivity::class.java)
        }
    }

    override fun getDefaultProgressBar(): View? {
        return default_progress_bar
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_list)
        initLayout()
    }

    private fun initLayout() {
        setupActionBar()
        rvCouponList.adapter = mCouponListAdapter
        rvCouponList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        setObservers()
        loadCouponList()
    }

    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar);
        defaultToolBar.setNavigationOnClickListener{
            onBackPressed();
        }

        tvAppBarTitle.text = getString(R.string.str_coupon_list)
    }

    /**
     * The list observer fills the adapter; the select observer closes the screen with a result.
     */
    private fun setObservers() {
        mCouponViewModel.mCouponListResponse.observe(this, { response ->
            toggleProgress(response)
            showErrors(response)
            (response.data as CouponListResponse?)?.let {
                mCouponListAdapter.setNewData(it.couponList)
                // The empty message shows only after loading ends with no items.
                tvNoRecord.canShow(!response.isLoading && mCouponListAdapter.itemCount == 0)
                rvCouponList.canShow(mCouponListAdapter.itemCount > 0)
            }
        })

        mCouponViewModel.mSelectCouponResponse.observe(this, { response ->
            toggleProgress(response)
            showErrors(response)
            (response.data as CouponSelectResponse?)?.let {
                goToCheckOutList(it)
            }
        })
    }

    /**
     * The request carries the card ids stored by newInstance, which may be null.
     */
    private fun loadCouponList() = mCouponViewModel.loadCouponList(CouponListRequest(2, mCardIdList))

    /**
     * Created on tap with id and title, then completed with the amount from the select response.
     */
    private var mSelectedCoupon: CouponSelectResponse? = null
    override fun onTapSelectCouponItem(data: CouponVO) {
        // When no card ids were passed, a tap sends nothing and the screen stays open.
        mCardIdList?.let {
            mSelectedCoupon = CouponSelectResponse().apply { couponId = data.id }
            mSelectedCoupon?.couponTitle = data.title.toString()
            mCouponViewModel.selectCoupon(CouponSelectRequest(it, data.id))
        }
    }

    /**
     * The dialog opens unless the text form of tnc is empty.
     */
    override fun onTapSelectCouponTC(data: CouponVO) {
        if (data.tnc.toString().isNotEmpty())
            CouponTCDialog(data.tnc).show(supportFragmentManager, "TNC")
    }

    private fun goToCheckOutList(response: CouponSelectResponse) {
        // Without a tapped coupon the response is ignored; the amount comes from the server, while
        // the id and title come from the tapped item.
        mSelectedCoupon?.let { selectedCoupon ->
            selectedCoupon.couponAmount = response.couponAmount
            val intent = Intent()
            // The caller reads the whole selected coupon as JSON under this key.
            intent.putExtra("CouponSelectAmount", Gson().toJson(mSelectedCoupon))
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
