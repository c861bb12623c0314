/*
 * Binds HomeMainCategoryModel items into item_home_category rows, handing each holder the
 * HomeDelegate for its callbacks.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.model.HomeMainCategoryModel
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.HomeCategoryViewHolder

class HomeCategoryAdapter(val mContext: Context, private val delegate: HomeDelegate) : BaseAdapter<HomeMainCategoryModel>() {
    /**
     * Rows are inflated with the parent's context; BaseAdapter then calls populateUi and
     * setListeners for each.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_category, parent, false)
            .let { HomeCategoryViewHolder(it, delegate) }
}
