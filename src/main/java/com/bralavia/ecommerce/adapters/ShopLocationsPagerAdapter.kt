/*
 * Supplies ShopLocationVO rows from item_shop_location. Each ShopLocationViewHolder reports to the
 * single GetDirectionDelegate.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.GetDirectionDelegate
import com.bralavia.ecommerce.model.ShopLocationVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.ShopLocationViewHolder

class ShopLocationsPagerAdapter(val mContext: Context, private val delegate: GetDirectionDelegate) : BaseAdapter<ShopLocationVO>() {
    /**
     * Inflates with the parent's context, not mContext. viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_shop_location, parent, false)
            .let { ShopLocationViewHolder(it, delegate) }
}
