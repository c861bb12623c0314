/*
 * Supplies PromotionArticleVO rows from item_promotion_article. Each PromotionArticleViewHolder
 * reports to the single Delegate passed in.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.PromotionArticleVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PromotionArticleViewHolder

class PromotionArticleAdapter(val mContext: Context, private val delegate: PromotionArticleViewHolder.Delegate) : BaseAdapter<PromotionArticleVO>() {
    /**
     * Inflates with the parent's context, not mContext, using one layout for every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_promotion_article, parent, false)
            .let { PromotionArticleViewHolder(it, delegate) }
}
