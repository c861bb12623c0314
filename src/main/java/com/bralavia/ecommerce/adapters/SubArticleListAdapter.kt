/*
 * Supplies SubArticleVO rows from item_sub_article_list to SubArticleListViewHolder, which takes
 * no delegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.SubArticleVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.SubArticleListViewHolder

class SubArticleListAdapter() : BaseAdapter<SubArticleVO>() {
    /**
     * One layout for every row, and no events are handled by this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_sub_article_list, parent, false)
            .let { SubArticleListViewHolder(it) }
}
