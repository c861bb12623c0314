/*
 * Creates the home screen's flash-sale cells from item_home_flash_sale. It takes the same
 * FlashSaleItemDelegate type as the full flash-sale list, so taps in both lists go through one
 * interface.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.FlashSaleItemDelegate
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.FlashSaleHomeViewHolder

class FlashSaleHomeItemAdapter(val delegate: FlashSaleItemDelegate): BaseAdapter<com.bralavia.ecommerce.model.FlashSaleItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_flash_sale, parent, false)

        return FlashSaleHomeViewHolder(layoutView, delegate)
    }

}
