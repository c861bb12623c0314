/*
 * Builds a fixed two-page pager. Position 0 is the description and any other position is the
 * specification, with titles read from string resources through the given context.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.fragments.PreOrderProductDescriptionFragment
import com.bralavia.ecommerce.fragments.PreOrderProductSpecFragment

/**
 * Pre-order product detail pages: description, then specification.
 */
class PreOrderProductDetailPagerAdapter(val context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The fragments take no arguments, so each page is a fresh default instance.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) PreOrderProductDescriptionFragment() else PreOrderProductSpecFragment()

    /**
     * Uses the same 0-versus-other split as getItem, so each title matches its page.
     */
    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.title_description else R.string.title_specification)

    /**
     * A fixed count of 2 keeps positions at 0 or 1.
     */
    override fun getCount() = 2
}
