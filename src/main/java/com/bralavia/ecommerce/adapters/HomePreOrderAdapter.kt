/*
 * Binds PreOrderBanner items into item_home_banner rows, handing each holder the
 * PreOrderProductDelegate for its callbacks.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PreOrderProductDelegate
import com.bralavia.ecommerce.model.PreOrderBanner
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewmodels.HomePreOrderViewHolder

class HomePreOrderAdapter(private val delegate: PreOrderProductDelegate) : BaseAdapter<PreOrderBanner>() {
    /**
     * Single row type, so viewType is ignored; binding goes through BaseAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_banner, parent, false)
            .let { HomePreOrderViewHolder(it, delegate) }
}
