/*
 * Shows plain strings in item_search_popular rows. Each SearchPopularViewHolder reports to the
 * single SearchPreloadDelegate.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.SearchPreloadDelegate
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.SearchPopularViewHolder

class SearchPreloadOtherAdapter(val mContext: Context, private val delegate: SearchPreloadDelegate) : BaseAdapter<String>() {
    /**
     * Inflates with the parent's context, not mContext, using one layout for all rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_search_popular, parent, false)
            .let { SearchPopularViewHolder(it, delegate) }
}
