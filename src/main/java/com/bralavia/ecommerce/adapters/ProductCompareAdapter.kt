/*
 * Supplies CompareSpecificationVO rows from item_product_compare to ProductCompareViewHolder,
 * which takes no delegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.CompareSpecificationVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.ProductCompareViewHolder

/**
 * Compared attributes of two products.
 */
class ProductCompareAdapter : BaseAdapter<CompareSpecificationVO>() {
    /**
     * No delegate is passed, so rows report no events back through this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_product_compare, parent, false)
            .let { ProductCompareViewHolder(it) }
}
