/*
 * Supplies RelatedProductVo rows from item_related_product. Each RelatedProductViewHolder reports
 * to the one RelatedProductDelegate given at construction.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.RelatedProductDelegate
import com.bralavia.ecommerce.model.RelatedProductVo
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.RelatedProductViewHolder

class RelatedProductAdapter(private val delegate: RelatedProductDelegate) : BaseAdapter<RelatedProductVo>() {
    /**
     * viewType is ignored, and the parent's context is used to inflate every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_related_product, parent, false)
            .let { RelatedProductViewHolder(it, delegate) }
}
