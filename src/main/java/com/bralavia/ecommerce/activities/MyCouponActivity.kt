/*
 * Shows the user's coupons as swipeable pages under a tab bar. The pager adapter comes from Koin,
 * and each tab takes its label from the adapter's titles list by position.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayoutMediator
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.MyCouponPagerAdapter

import kotlinx.android.synthetic.main.activity_my_coupon.*

import org.koin.android.ext.android.get

class MyCouponActivity : BaseActivity() {
    companion object {
        fun newIntent(mContext: Context): Intent {
            return Intent(mContext, MyCouponActivity::class.java)
        }
    }

    private val pagerAdapter by lazy { get<MyCouponPagerAdapter>() }

    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_coupon)
        setupActionBar()
        initLayout()
    }

    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener {
            // The toolbar's navigation button simply closes the screen, with no result.
            finish()
        }
        tvAppBarTitle.text = getString(R.string.title_my_coupon)
    }

    private fun initLayout() {
        vpMyCoupon.adapter = pagerAdapter
        // The mediator links tab positions to pager pages. It is attached after the adapter is
        // set, so the tabs are built from that adapter's pages.
        TabLayoutMediator(tbMyCoupon, vpMyCoupon) { tab, position ->
            tab.text = pagerAdapter.titles[position]
        }.attach()
        // Setting the limit to the number of titles keeps every coupon page loaded once created,
        // rather than recreating pages while swiping.
        vpMyCoupon.offscreenPageLimit = pagerAdapter.titles.size
    }
}
