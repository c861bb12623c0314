/*
 * Supplies NewArrivalVO rows from item_new_arrival. Each NewArrivalViewHolder gets the shared
 * HomeDelegate, so taps on any row reach the same home-screen handler.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.model.NewArrivalVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.NewArrivalViewHolder

class NewArrivalAdapter(val mContext: Context, private val delegate: HomeDelegate) : BaseAdapter<NewArrivalVO>() {
    /**
     * Inflates with the parent's context, not mContext, using one layout for all rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_new_arrival, parent, false)
            .let { NewArrivalViewHolder(it, delegate) }
}
