/*
 * Supplies MostPopularItemVO rows from item_most_popular_item. Each MostPopularItemViewHolder
 * reports to the single Delegate passed in.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.MostPopularItemVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.MostPopularItemViewHolder

class MostPopularItemAdapter(private val delegate: MostPopularItemViewHolder.Delegate) : BaseAdapter<MostPopularItemVO>() {
    /**
     * viewType is unused, and attachToRoot is false because the list attaches the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_most_popular_item, parent, false)
            .let { MostPopularItemViewHolder(it, delegate) }
}
