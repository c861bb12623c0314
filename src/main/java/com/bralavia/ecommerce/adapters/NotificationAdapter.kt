/*
 * Supplies NotificationVO rows from item_notification. Each NotificationViewHolder receives the
 * adapter's context and the single Delegate.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.notification.NotificationVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.NotificationViewHolder

class NotificationAdapter(val mContext: Context, private val delegate: NotificationViewHolder.Delegate) : BaseAdapter<NotificationVO>() {
    /**
     * The holder gets mContext, which is the context given to the adapter, while inflation uses
     * the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
            .let { NotificationViewHolder(it, mContext, delegate) }
}
