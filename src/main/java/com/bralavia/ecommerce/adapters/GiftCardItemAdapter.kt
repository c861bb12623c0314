/*
 * Binds GiftCardTopUpResponse items into item_gift_card rows through BaseAdapter; the holders get
 * no delegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.network.responses.GiftCardTopUpResponse
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.GiftCardItemViewHolder

/**
 * Gift-card claim history rows.
 */
class GiftCardItemAdapter : BaseAdapter<GiftCardTopUpResponse>() {
    /**
     * Single row type, so viewType is ignored; the row is inflated without being attached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_gift_card, parent, false)
            .let { GiftCardItemViewHolder(it) }
}
