/*
 * Shows ItemVO order items with the same row layout and holder as CartItemAdapter; the holder gets
 * no delegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.ItemVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.CartItemViewHolder

/**
 * Items of a placed order (read-only).
 */
class CartListAdapter : BaseAdapter<ItemVO>() {
    /**
     * Single row type; binding goes through BaseAdapter's populateUi then setListeners.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_cart_item, parent, false)
            .let { CartItemViewHolder(it) }
}
