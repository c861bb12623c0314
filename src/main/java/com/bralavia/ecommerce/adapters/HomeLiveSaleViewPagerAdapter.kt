/*
 * Pages live-sale items in a ViewPager: each page view is inflated and bound when the pager asks
 * for it and removed when the pager drops it. setData swaps the list and, because getItemPosition
 * always answers POSITION_NONE, makes the pager rebuild every page.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.LiveSaleDelegate
import com.bralavia.ecommerce.model.LiveSaleVO
import com.bralavia.ecommerce.viewholders.LiveSaleItemViewHolder

/**
 * Home carousel of live sale events; each page is a LiveSaleItemViewHolder row, so a tap goes to
 * delegate.onTapLiveSale.
 */
class HomeLiveSaleViewPagerAdapter(val mContext: Context, private val delegate: LiveSaleDelegate) :
    PagerAdapter() {

    private var liveSales: List<LiveSaleVO> = listOf()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_live_sale_item, container, false)
        // The holder is used only to bind; the page view itself is the key returned to the pager
        // and matched by isViewFromObject.
        LiveSaleItemViewHolder(view, delegate).apply {
            populateUi(liveSales[position])
            setListeners(liveSales[position])
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getCount(): Int = liveSales.size

    /**
     * Without this the pager would keep its old page views after setData.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    fun setData(data: List<LiveSaleVO>?) {
        // null data leaves the pager with no pages.
        liveSales = data ?: listOf()
        notifyDataSetChanged()
    }
}
