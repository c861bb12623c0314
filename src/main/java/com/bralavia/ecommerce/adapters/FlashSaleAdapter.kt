/*
 * Creates flash-sale list rows from the item_flash_sale_list layout and gives every
 * FlashSaleViewHolder the one FlashSaleItemDelegate passed in.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.FlashSaleItemDelegate
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.FlashSaleViewHolder

class FlashSaleAdapter(val delegate: FlashSaleItemDelegate) : BaseAdapter<com.bralavia.ecommerce.model.FlashSaleItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // With attachToRoot set to false, the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.item_flash_sale_list, parent, false)
        return FlashSaleViewHolder(layoutView, delegate)
    }
}
