package com.bralavia.ecommerce.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.fragments.CouponListFragment

/**
 * The tab of the user's coupons: a CouponListFragment of coupon type 1 (type 2 is the checkout
 * list). titles holds one label per page.
 */
class MyCouponPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    private val types = listOf(1)
    val titles: List<String> = listOf(activity.getString(R.string.title_my_coupon))

    override fun getItemCount(): Int = types.size

    override fun createFragment(position: Int): Fragment = CouponListFragment.newInstance(types[position])
}
