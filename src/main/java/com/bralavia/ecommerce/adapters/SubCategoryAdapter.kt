/*
 * Supplies SubCategory rows from item_sub_category. Each SubCategoryViewHolder reports to the
 * single Delegate passed in.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.SubCategoryViewHolder

class SubCategoryAdapter(private val delegate: SubCategoryViewHolder.Delegate) : BaseAdapter<SubCategory>() {
    /**
     * viewType is ignored, and attachToRoot is false because the list attaches the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_sub_category, parent, false)
            .let { SubCategoryViewHolder(it, delegate) }
}
