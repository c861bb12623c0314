/*
 * Supplies LiveSaleVO rows to a list. Each new row inflates item_live_sale_item and is wrapped in
 * a LiveSaleItemViewHolder that reports to the one delegate given at construction.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.LiveSaleDelegate
import com.bralavia.ecommerce.model.LiveSaleVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.LiveSaleItemViewHolder

class LiveSaleItemAdapter(private val delegate: LiveSaleDelegate) : BaseAdapter<LiveSaleVO>() {
    /**
     * viewType is ignored, so every row shares one layout. attachToRoot is false because the list,
     * not the inflater, adds the row to parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_live_sale_item, parent, false)
            .let { LiveSaleItemViewHolder(it, delegate) }
}
