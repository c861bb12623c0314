/*
 * Binds HomeBrandVO items into item_home_brand rows, handing each holder the BrandDelegate for its
 * callbacks.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.BrandDelegate
import com.bralavia.ecommerce.model.HomeBrandVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.HomeBrandViewHolder

class HomeBrandAdapter(val mContext: Context, private val delegate: BrandDelegate) : BaseAdapter<HomeBrandVO>() {
    /**
     * Rows are inflated with the parent's context; BaseAdapter then calls populateUi and
     * setListeners for each.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_brand, parent, false)
            .let { HomeBrandViewHolder(it, delegate) }
}
