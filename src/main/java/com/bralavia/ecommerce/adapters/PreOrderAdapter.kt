/*
 * Supplies PreOrder rows from item_pre_order. Each PreOrderViewHolder reports to the one
 * PreOrderDelegate given at construction.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PreOrderDelegate
import com.bralavia.ecommerce.model.PreOrder
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PreOrderViewHolder

class PreOrderAdapter(private val delegate: PreOrderDelegate) : BaseAdapter<PreOrder>() {
    /**
     * viewType is ignored, and attachToRoot is false because the list adds the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_pre_order, parent, false)
            .let { PreOrderViewHolder(it, delegate) }
}
