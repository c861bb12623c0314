/*
 * Binds ItemImage items into item_large_image rows, handing each holder the click callback it
 * reports taps to.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.ItemImage
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.LargeImageViewHolder

class LargeImageAdapter(private val clicked: LargeImageViewHolder.OnItemClicked) : BaseAdapter<ItemImage>() {
    /**
     * Single row type, so viewType is ignored; binding goes through BaseAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_large_image, parent, false)
            .let { LargeImageViewHolder(it, clicked) }
}
