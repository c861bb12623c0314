/*
 * Builds two pages by position. The ProductDescriptionFragment and ProductSpecFragment are created
 * with no arguments.
 */
package com.bralavia.ecommerce.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralavia.ecommerce.fragments.ProductDescriptionFragment
import com.bralavia.ecommerce.fragments.ProductSpecFragment

/**
 * Product detail pages: description, then specification (both read the activity's
 * ProductDetailViewModel).
 */
class ProductDetailPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 gives the spec page, and getItemCount limits positions to 0 and 1.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) ProductDescriptionFragment() else ProductSpecFragment()
}
