/*
 * Binds SuperSaleSubItemListVO items into item_item_sub_sale rows through BaseAdapter; the holders
 * get no delegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.SuperSaleSubItemListVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.ItemSubSaleViewHolder

/**
 * Items of a package shown inside a cart row.
 */
class ItemSubSaleAdapter : BaseAdapter<SuperSaleSubItemListVO>() {
    /**
     * Single row type, so viewType is ignored; the row is inflated without being attached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_item_sub_sale, parent, false)
            .let { ItemSubSaleViewHolder(it) }
}
