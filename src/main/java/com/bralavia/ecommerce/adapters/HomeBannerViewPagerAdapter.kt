/*
 * Feeds a ViewPager with home banner pages. Each page is an image loaded with Glide, and a tap on
 * it goes to one BannerDelegate callback chosen by the banner's bannerType. Pages are added to the
 * container when created, removed when destroyed, and matched to their key object by identity.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.BannerDelegate
import com.bralavia.ecommerce.model.BannerVO

class HomeBannerViewPagerAdapter(val mContext: Context, delegate: BannerDelegate) : PagerAdapter(){

    var mData : MutableList<BannerVO> = mutableListOf()
    var mDelegate = delegate

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, container, false)
        Glide.with(mContext).load(mData[position].imagePath).centerCrop().apply {
            into(view.findViewById(R.id.ivHomeBanner))
        }

        view.findViewById<ImageView>(R.id.ivHomeBanner).setOnClickListener {
            // Only types 2 to 6 have a handler, so any other bannerType makes the tap do nothing.
            // The banner is read from mData by position when the tap happens.
            when (mData[position].bannerType) {
                2 -> mDelegate.onTapPromotion(mData[position])
                3 -> mDelegate.onTapWebView(mData[position])
                4 -> mDelegate.onTapProductDetail(mData[position])
                5 -> mDelegate.onTapSearchProduct(mData[position])
                6 -> mDelegate.onTapPromotionEvent(mData[position])
            }
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity works here because instantiateItem returns the page view itself as its key.
        return view === obj
    }

    override fun getCount(): Int {
        return mData.size
    }

    fun setData(data: MutableList<BannerVO>){
        this.mData = data
        notifyDataSetChanged()
    }
}
