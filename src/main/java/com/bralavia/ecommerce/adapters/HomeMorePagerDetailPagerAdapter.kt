/*
 * Gives a ViewPager one fragment per main category, passing the category id as the
 * "mainCategoryId" argument and using its name as the page title. Only the visible page's fragment
 * is resumed; the others stay started.
 */
package com.bralavia.ecommerce.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.core.os.bundleOf
import com.bralavia.ecommerce.fragments.HomeDetailItemFragment
import com.bralavia.ecommerce.model.MainCategory

/**
 * One HomeDetailItemFragment page per main category, titled with its name.
 */
class HomeMorePagerDetailPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mData = listOf<MainCategory>()

    /**
     * A new fragment is built on each call; the pager saves and restores fragment state itself.
     */
    override fun getItem(position: Int): Fragment = HomeDetailItemFragment().apply {
        arguments = bundleOf("mainCategoryId" to mData[position].id)
    }

    override fun getPageTitle(position: Int): CharSequence = mData[position].name

    override fun getCount() = mData.size

    fun setData(data: List<MainCategory>) {
        mData = data
        notifyDataSetChanged()
    }
}
