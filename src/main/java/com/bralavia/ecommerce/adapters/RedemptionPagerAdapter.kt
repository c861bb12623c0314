package com.bralavia.ecommerce.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralavia.ecommerce.fragments.CurrentRedemptionListFragment
import com.bralavia.ecommerce.fragments.PreviousRedemptionListFragment

/**
 * Redemptions: active ones, then the history (same order as the screen's tab titles).
 */
class RedemptionPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) CurrentRedemptionListFragment() else PreviousRedemptionListFragment()
}
