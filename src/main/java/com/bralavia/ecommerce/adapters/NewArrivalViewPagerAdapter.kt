/*
 * Holds a list of main categories. Each page is a NewArrivalListFragment for the category at that
 * index, titled with its name, and setData replaces the list.
 */
package com.bralavia.ecommerce.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralavia.ecommerce.fragments.NewArrivalListFragment
import com.bralavia.ecommerce.model.MainCategory

/**
 * One NewArrivalListFragment page per main category, titled with its name.
 */
class NewArrivalViewPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mData = listOf<MainCategory>()

    /**
     * newInstance receives the id, so each page depends only on its category's id.
     */
    override fun getItem(position: Int): Fragment = NewArrivalListFragment.newInstance(mData[position].id)

    override fun getPageTitle(position: Int): CharSequence = mData[position].name

    override fun getCount() = mData.size

    /**
     * Replaces the list and refreshes, so the page count and titles follow the new list.
     */
    fun setData(data: List<MainCategory>) {
        mData = data
        notifyDataSetChanged()
    }
}
