/*
 * Shows one active redeemed coupon with its banner, title, duration, quantity and point texts. The
 * cancel button and a tap on the rest of the row both report to the delegate with only the
 * coupon's id, so the delegate receives no other fields from the row.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.CurrentRedemptionDelegate
import com.bralavia.ecommerce.model.ActiveRedeemedCouponVo
import com.bralavia.ecommerce.utils.loadRemoteImage

class CurrentRedemptionViewHolder(itemView: View,val delegate: CurrentRedemptionDelegate) : BaseViewHolder<ActiveRedeemedCouponVo>(itemView) {

    override fun populateUi(data: ActiveRedeemedCouponVo) {
        with(itemView){
            findViewById<ImageFilterView>(R.id.ivBanner).loadRemoteImage(data.image)
            findViewById<MaterialTextView>(R.id.tvTitle).text = data.title
            findViewById<MaterialTextView>(R.id.tvDuration).text = data.duration
            findViewById<TextView>(R.id.tvItemCount).text = data.quantity.toString()
            findViewById<MaterialTextView>(R.id.lblPoint).text = data.redeemPointText
            findViewById<MaterialTextView>(R.id.tvAvailablePoint).text = data.pointPerItemText
        }
    }

    override fun setListeners(data: ActiveRedeemedCouponVo) {
        with(itemView) {
            // The button's own listener takes its taps, so cancelling does not also fire the
            // detail callback set on the row itself.
            findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
                delegate.onCancelClick(data.id)
            }
            setOnClickListener {
                delegate.onViewDetailClick(data.id)
            }
        }
    }
}
