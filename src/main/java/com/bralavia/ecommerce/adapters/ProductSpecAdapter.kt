/*
 * Supplies ProductSpecVO rows from item_product_spec to ProductSpecViewHolder, which takes no
 * delegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.ProductSpecVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.ProductSpecViewHolder

/**
 * Specification rows of a product or pre-order product.
 */
class ProductSpecAdapter : BaseAdapter<ProductSpecVO>() {
    /**
     * One layout for all rows, and rows have no click handling here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_product_spec, parent, false)
            .let { ProductSpecViewHolder(it) }
}
