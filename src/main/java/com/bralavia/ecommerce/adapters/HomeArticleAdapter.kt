/*
 * Builds home-page article cards whose width is set from the screen size, overriding the width in
 * the layout file, and passes HomeDelegate to each card.
 */
package com.bralavia.ecommerce.adapters

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.HomeArticleViewHolder

class HomeArticleAdapter(val mContext: Context, val delegate: HomeDelegate): BaseAdapter<com.bralavia.ecommerce.model.HomeArticleVO>() {
    var metrics = DisplayMetrics()

    /**
     * Requires an Activity context, and the screen metrics are captured only once.
     */
    init {
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(metrics)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_article, parent, false)

        // Dividing by 1.4 makes each card about 71% of the screen width, so a 1080-pixel screen
        // gives 771 pixels.
        layoutView.layoutParams.width = (metrics.widthPixels/1.4).toInt()
        layoutView.requestLayout()

        return HomeArticleViewHolder(layoutView, delegate)
    }

}
