/*
 * Builds the rows of a RecyclerView of super-sale sub-items. Each new row inflates
 * item_super_sale_sub and gets a SuperSaleSubViewHolder wired to the package delegate and to this
 * adapter.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.SuperSalePackageDelegate
import com.bralavia.ecommerce.model.SuperSaleSubItemListVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.SuperSaleSubViewHolder

class SuperSaleSubItemAdapter(private val delegate: SuperSalePackageDelegate) : BaseAdapter<SuperSaleSubItemListVO>() {
    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_super_sale_sub, parent, false)
            .let { SuperSaleSubViewHolder(it, delegate, this) }
}
