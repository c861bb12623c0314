/*
 * Shows Order entries in OrderViewHolder rows inflated from item_order and tied to an
 * OrderDelegate. A caller can also drop a cancelled order from the list by its id without
 * refreshing the other rows.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.OrderDelegate
import com.bralavia.ecommerce.model.Order
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.OrderViewHolder

class OrderAdapter(val delegate: OrderDelegate) : BaseAdapter<Order>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_order, parent, false)
            .let { OrderViewHolder(it, delegate) }

    /**
     * Removes only the first order whose id matches and sends notifyItemRemoved for that one
     * position. With no match, or a null dataList, nothing changes and no notification is sent.
     */
    fun notifyOrderCancel(orderId: Long) {
        dataList?.let {
            // The cast assumes every dataList entry is an Order.
            val position = it.indexOfFirst { p -> (p as Order).id == orderId }
            if (position > -1) {
                it.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }
}
