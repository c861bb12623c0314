/*
 * Feeds a pager with one MultiImageFragment per Item, each built with the current video id. Only
 * the visible page is resumed, because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT. setData swaps the
 * list and notifies, and the page count always equals the list size.
 */
package com.bralavia.ecommerce.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralavia.ecommerce.fragments.MultiImageFragment
import com.bralavia.ecommerce.model.Item

class ProductDetailMultiImagePagerAdapter(private val fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var mData = listOf<Item>()
    /**
     * Shared by every page; an empty id is passed until setVideoId is called.
     */
    private var mVideoId: String = ""

    override fun getItem(position: Int): Fragment {
        // Creates a new fragment each time the pager asks. position must be within mData, or
        // indexing throws.
        return MultiImageFragment(mData[position], mVideoId)
    }

    override fun getPageTitle(position: Int) = ""

    override fun getCount() = mData.size

    fun setData(data: List<Item>) {
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Sends no notification, so call it before setData; pages that already exist keep the old id.
     */
    fun setVideoId(videoId: String) {
        mVideoId = videoId
    }

    // Forces pages to be recreated whenever the data set changes
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
