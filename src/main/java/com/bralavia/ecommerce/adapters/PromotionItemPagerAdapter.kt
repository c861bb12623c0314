/*
 * Holds a list of main categories. Each page is a PromotionItemFragment for the category at that
 * index, titled with its name. The caller chooses the fragment behavior.
 */
package com.bralavia.ecommerce.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralavia.ecommerce.fragments.PromotionItemFragment
import com.bralavia.ecommerce.model.MainCategory

/**
 * One PromotionItemFragment page per main category, titled with its name.
 */
class PromotionItemPagerAdapter(fm: FragmentManager, behavior: Int) :
    FragmentStatePagerAdapter(fm, behavior) {

    private var mData = listOf<MainCategory>()

    /**
     * getCount equals the list size, so the index is always within mData.
     */
    override fun getItem(position: Int): Fragment = PromotionItemFragment.newInstance(mData[position].id)

    override fun getPageTitle(position: Int): CharSequence = mData[position].name

    override fun getCount() = mData.size

    /**
     * Replaces the categories and refreshes, which rebuilds the page count and titles.
     */
    fun setNewData(data: List<MainCategory>) {
        mData = data
        notifyDataSetChanged()
    }
}
