/*
 * Holds the sale id and title that the pages are built from. setData stores both and asks the
 * pager to refresh. getItem reads whatever values are stored at the moment the pager asks for a
 * page.
 */
package com.bralavia.ecommerce.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralavia.ecommerce.fragments.LiveSaleCommentFragment
import com.bralavia.ecommerce.fragments.LiveSaleProductFragment

/**
 * Live sale pages: the sale's items, then its comments. No pages until setData is called.
 */
class LiveVideoPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Stays -1 until setData runs. Until then the null title makes getCount return 0, so no
     * fragment is built with this value.
     */
    private var saleId: Long = -1L
    private var liveSaleTitle: String? = null

    override fun getItem(position: Int): Fragment =
        if (position == 0) LiveSaleProductFragment.newInstance(saleId)
        else LiveSaleCommentFragment.newInstance(saleId, liveSaleTitle ?: "")

    /**
     * The title alone decides the count; an empty title still gives two pages.
     */
    override fun getCount() = if (liveSaleTitle == null) 0 else 2

    fun setData(saleId: Long, liveSaleTitle: String) {
        this.saleId = saleId
        this.liveSaleTitle = liveSaleTitle
        notifyDataSetChanged()
    }
}
