/*
 * Adapts PreOrderCartItemVo entries into PreOrderCartItemViewHolder rows inflated from item_cart.
 * Each holder gets the delegate, so actions on a row reach the caller. All view types use the same
 * layout.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PreOrderCartItemViewHolder

class PreOrderCartItemAdapter(val delegate: PreOrderCartItemViewHolder.Delegate) :
    BaseAdapter<com.bralavia.ecommerce.model.PreOrderCartItemVo>() {
    /**
     * Each new holder receives the adapter's single delegate instance.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_cart, parent, false).let {
            PreOrderCartItemViewHolder(it, delegate)
        }
}
