/*
 * Shows brand categories and highlights the one last passed to setRefreshSelectedChange, comparing
 * each item to it by categoryId when selectedDataChange is called for a holder.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.BrandCategoryDelegate
import com.bralavia.ecommerce.model.BrandCategoryVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.BrandCategoryViewHolder

class BrandCategoryAdapter(var mDelegate: BrandCategoryDelegate) : BaseSelectedItemAdapter() {
    /**
     * Stays null until a selection is made, and while it is null every item is drawn unselected.
     */
    var mSelectedBrand: BrandCategoryVO? = null

    override fun selectedDataChange(holder: BaseViewHolder<*>, position: Int, itemList: List<Any>) {
        mSelectedBrand?.let {
            // Only categoryId is compared, so a different instance with the same id still counts
            // as selected.
            if ((itemList[position] as BrandCategoryVO).categoryId == it.categoryId) {
                (holder as BrandCategoryViewHolder).markSelected((itemList[position] as BrandCategoryVO).categoryId)
            } else
                (holder as BrandCategoryViewHolder).markUnSelected((itemList[position] as BrandCategoryVO).categoryId)
        } ?: (holder as BrandCategoryViewHolder).markUnSelected((itemList[position] as BrandCategoryVO).categoryId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.item_brand_category, parent, false)
        return BrandCategoryViewHolder(layoutView, mDelegate)
    }

    /**
     * Stores the choice and rebinds every row, so the old highlight is cleared and the new one is
     * set in one pass.
     */
    fun setRefreshSelectedChange(data: BrandCategoryVO){
        mSelectedBrand = data
        notifyDataSetChanged()
    }
}
