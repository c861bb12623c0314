/*
 * Shows PromotionDetailItem entries in rows inflated from item_promotion_article_item. Each row is
 * a PromotionDetailItemViewHolder that reports to the PromotionItemDelegate. The Context given to
 * the constructor is stored alongside the delegate.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PromotionItemDelegate
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PromotionDetailItemViewHolder

class PromotionDetailItemAdapter(
    private val mContext: Context,
    private val mDelegate: PromotionItemDelegate
) :
    BaseAdapter<com.bralavia.ecommerce.model.PromotionDetailItem>() {
    /**
     * Inflates with the parent's context, so the stored mContext plays no part here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_promotion_article_item, parent, false)
        return PromotionDetailItemViewHolder(view, mDelegate)
    }
}
