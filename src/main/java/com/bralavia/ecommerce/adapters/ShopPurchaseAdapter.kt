/*
 * Supplies ShopPurchaseHistory rows from item_shop_purchase. Each ShopPurchaseViewHolder reports
 * to the single ShopPurchaseDelegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.ShopPurchaseDelegate
import com.bralavia.ecommerce.model.ShopPurchaseHistory
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.ShopPurchaseViewHolder

class ShopPurchaseAdapter(private val delegate: ShopPurchaseDelegate) : BaseAdapter<ShopPurchaseHistory>() {
    /**
     * Every holder is built with the constant true as its third argument.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_shop_purchase, parent, false)
            .let { ShopPurchaseViewHolder(it, delegate, true) }
}
