/*
 * Binds LiveSaleItem products into coming-soon rows, handing each holder the
 * LiveSaleProductItemDelegate; the screens also reach this class under the alias
 * ComingSoonLiveSaleProductAdapter.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.LiveSaleProductItemDelegate
import com.bralavia.ecommerce.model.LiveSaleItem
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.LiveSaleProductComingSoonViewHolder

class LiveSaleComingSoonProductAdapter(private val delegate: LiveSaleProductItemDelegate) : BaseAdapter<LiveSaleItem>() {
    /**
     * Single row type, so viewType is ignored; binding goes through BaseAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_live_sale_product_coming_soon, parent, false)
            .let { LiveSaleProductComingSoonViewHolder(it, delegate) }
}
