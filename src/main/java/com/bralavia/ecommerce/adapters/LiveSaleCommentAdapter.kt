/*
 * Binds LiveSaleCommentVo items into item_live_sale_comment rows through BaseAdapter; the holders
 * get no delegate.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.LiveSaleCommentVo
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.LiveSaleCommentViewHolder

class LiveSaleCommentAdapter(val mContext: Context) : BaseAdapter<LiveSaleCommentVo>() {
    /**
     * Rows are inflated with the parent's context; the stored mContext is not used here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_live_sale_comment, parent, false)
            .let { LiveSaleCommentViewHolder(it) }
}
