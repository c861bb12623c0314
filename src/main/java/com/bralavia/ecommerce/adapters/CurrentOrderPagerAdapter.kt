package com.bralavia.ecommerce.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralavia.ecommerce.fragments.PreOrderListFragment
import com.bralavia.ecommerce.fragments.productOrder.OrderActiveFragment

/**
 * Current orders: active orders, then pre-orders (same order as the screen's tab titles).
 */
class CurrentOrderPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) OrderActiveFragment() else PreOrderListFragment()
}
