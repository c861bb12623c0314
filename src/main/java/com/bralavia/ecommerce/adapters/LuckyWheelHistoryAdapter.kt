/*
 * Supplies LuckyWheelHistoryVO rows. Each row is inflated from item_lucky_wheel_history into a
 * LuckyWheelHistoryViewHolder that reports to the single delegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.LuckyWheelHistoryDelegate
import com.bralavia.ecommerce.model.LuckyWheelHistoryVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.LuckyWheelHistoryViewHolder

class LuckyWheelHistoryAdapter(private val delegate: LuckyWheelHistoryDelegate) : BaseAdapter<LuckyWheelHistoryVO>() {
    /**
     * viewType is ignored, so all rows use the same layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_lucky_wheel_history, parent, false)
            .let { LuckyWheelHistoryViewHolder(it, delegate) }
}
