/*
 * Shows ActiveRedeemedCouponVo entries as previous-redemption rows inflated from
 * item_previous_redemption. Each row is a PreviousRedemptionViewHolder given the
 * PreviousRedemptionDelegate, so row events reach the caller.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PreviousRedemptionDelegate
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PreviousRedemptionViewHolder

class PreviousRedemptionAdapter(val delegate: PreviousRedemptionDelegate) : BaseAdapter<com.bralavia.ecommerce.model.ActiveRedeemedCouponVo>() {
    /**
     * One layout for all positions; viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_previous_redemption, parent, false).let {
                PreviousRedemptionViewHolder(it, delegate)
            }
}
