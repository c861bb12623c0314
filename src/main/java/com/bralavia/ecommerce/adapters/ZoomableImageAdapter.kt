/*
 * Creates one ZoomableImageViewHolder per page from item_zoomable_image, and the holder receives
 * only its view.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.ZoomableImageViewHolder

/**
 * Full-screen image pages (ViewPager2) of image urls.
 */
class ZoomableImageAdapter : BaseAdapter<String>() {
    /**
     * Every page uses the same layout, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_zoomable_image, parent, false)
            .let { ZoomableImageViewHolder(it) }
}
