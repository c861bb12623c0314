/*
 * Binds an ActiveRedeemedCouponVo into a banner image and five text fields. On a tap, it passes
 * only the redemption id to the PreviousRedemptionDelegate given at construction, so the delegate
 * must look up anything else it needs.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PreviousRedemptionDelegate
import com.bralavia.ecommerce.model.ActiveRedeemedCouponVo
import com.bralavia.ecommerce.utils.loadRemoteImage

/**
 * Row for a past redemption (same fields as CurrentRedemptionViewHolder, no cancel); a tap reports
 * the redemption id.
 */
class PreviousRedemptionViewHolder(itemView: View, val delegate: PreviousRedemptionDelegate) :
    BaseViewHolder<ActiveRedeemedCouponVo>(itemView) {

    override fun populateUi(data: ActiveRedeemedCouponVo) {
        with(itemView) {
            findViewById<ImageView>(R.id.ivBanner).loadRemoteImage(data.image)
            findViewById<TextView>(R.id.tvTitle).text = data.title
            findViewById<TextView>(R.id.tvDuration).text = data.duration
            // quantity is turned into a string here, while both point labels arrive already
            // formatted from the VO.
            findViewById<TextView>(R.id.tvItemCount).text = data.quantity.toString()
            findViewById<TextView>(R.id.lblPoint).text = data.redeemPointText
            findViewById<TextView>(R.id.tvAvailablePoint).text = data.pointPerItemText
        }
    }

    override fun setListeners(data: ActiveRedeemedCouponVo) {
        // The listener captures this bind's data, and a rebind replaces it, so a recycled row
        // reports its current item's id.
        itemView.setOnClickListener { delegate.onViewDetailClick(data.id) }
    }
}
