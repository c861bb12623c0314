/*
 * Binds Product search results into item_home_search_item rows, handing each holder the
 * HomeSearchItemDelegate for its callbacks.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeSearchItemDelegate
import com.bralavia.ecommerce.model.Product
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.HomeSearchItemViewHolder

class HomeSearchItemAdapter(val mContext: Context, private val delegate: HomeSearchItemDelegate) : BaseAdapter<Product>() {
    /**
     * Rows are inflated with the parent's context; BaseAdapter then calls populateUi and
     * setListeners for each.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_search_item, parent, false)
            .let { HomeSearchItemViewHolder(it, delegate) }
}
