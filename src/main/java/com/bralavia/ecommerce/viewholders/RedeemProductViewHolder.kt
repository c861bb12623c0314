/*
 * Binds a RedeemProductVo to a redeemable-item row and forwards its taps to a CouponDelegate.
 * populateUi does the full bind, and updateUi applies partial changes from a Bundle without a full
 * rebind. The quantity buttons read the count from the on-screen text rather than from the bound
 * data, so they stay correct after either path.
 */
package com.bralavia.ecommerce.viewholders

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.CouponDelegate
import com.bralavia.ecommerce.model.RedeemProductVo
import com.bralavia.ecommerce.utils.loadRemoteImage

class RedeemProductViewHolder(itemView: View, val delegate: CouponDelegate) :
    BaseViewHolder<RedeemProductVo>(itemView) {

    override fun populateUi(data: RedeemProductVo) {
        with(itemView) {
            findViewById<ImageFilterView>(R.id.ivBanner).loadRemoteImage(data.image)

            findViewById<MaterialTextView>(R.id.tvTitle).text = data.title
            findViewById<MaterialTextView>(R.id.tvDuration).text = data.duration
            findViewById<MaterialTextView>(R.id.tvAvailablePoint).text = data.pointPerItemText
            findViewById<MaterialTextView>(R.id.lblPoint).text = data.totalPointText
            findViewById<TextView>(R.id.tvItemCount).text = data.currentQuantity.toString()

            // The remove button is disabled at one item, so the decrease callback can never ask
            // for a quantity below 1 from this row.
            findViewById<ImageButton>(R.id.btnRemove).isEnabled = data.currentQuantity > 1
        }
    }

    /**
     * Applies a partial payload. Only the keys present are touched: "currentQuantity" (Int)
     * updates the count and the remove button, and "totalPoint" (String) updates the points label.
     */
    fun updateUi(changes: Bundle) {
        changes.run {
            with(itemView) {
                if (containsKey("currentQuantity")) {
                    getInt("currentQuantity").let {
                        findViewById<TextView>(R.id.tvItemCount).text = it.toString()
                        findViewById<ImageButton>(R.id.btnRemove).isEnabled = it > 1
                    }
                }

                if (containsKey("totalPoint")) {
                    getString("totalPoint").let { findViewById<MaterialTextView>(R.id.lblPoint).text = it }
                }
            }
        }
    }

    override fun setListeners(data: RedeemProductVo) {
        with(itemView) {
            findViewById<MaterialButton>(R.id.btnRedeem).setOnClickListener {
                delegate.onTapRedeem(data)
            }

            findViewById<ImageButton>(R.id.btnRemove).setOnClickListener {
                // The count is read from the displayed text because updateUi can change it without
                // re-running setListeners, which would leave data.currentQuantity stale. Text that
                // won't parse falls back to 1.
                val quantity = findViewById<TextView>(R.id.tvItemCount).text.toString()
                    .toIntOrNull() ?: 1
                delegate.onTapDecrease(data.id, quantity - 1)
            }

            findViewById<ImageButton>(R.id.btnAdd).setOnClickListener {
                val quantity = findViewById<TextView>(R.id.tvItemCount).text.toString()
                    .toIntOrNull() ?: 1
                // If the row shows "3", a tap here calls onTapIncrease(id, 4, data.quantity), and
                // a tap on remove calls onTapDecrease(id, 2). Here data.quantity is passed
                // unchanged as the third argument.
                delegate.onTapIncrease(data.id, quantity + 1, data.quantity)
            }

            // A tap anywhere else on the row opens the detail through the delegate.
            setOnClickListener {
                delegate.onTapViewDetail(data)
            }
        }
    }
}
