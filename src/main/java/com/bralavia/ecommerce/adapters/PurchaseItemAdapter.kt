/*
 * Supplies PurchaseItemVO rows from item_purchase_item to PurchaseItemViewHolder, which takes no
 * delegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.PurchaseItemVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PurchaseItemViewHolder

/**
 * Lines of a shop purchase.
 */
class PurchaseItemAdapter : BaseAdapter<PurchaseItemVO>() {
    /**
     * One layout for all rows, and no row events are handled here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_item, parent, false)
            .let { PurchaseItemViewHolder(it) }
}
