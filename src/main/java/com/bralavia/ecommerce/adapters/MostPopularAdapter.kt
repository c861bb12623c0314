/*
 * Supplies MainCategory rows from item_most_popular. Each MostPopularViewHolder shares the same
 * HomeDelegate, so category events from the home screen go to one handler.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.MostPopularViewHolder

class MostPopularAdapter(val mContext: Context, private val delegate: HomeDelegate) : BaseAdapter<MainCategory>() {
    /**
     * Inflates with the parent's context rather than mContext. Every row uses one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_most_popular, parent, false)
            .let { MostPopularViewHolder(it, delegate) }
}
