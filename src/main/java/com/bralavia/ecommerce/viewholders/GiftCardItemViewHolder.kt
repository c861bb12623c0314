/*
 * Binds one GiftCardTopUpResponse into four text fields without formatting them, so the values
 * appear exactly as the response carries them; rows are display-only.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.network.responses.GiftCardTopUpResponse

/**
 * One claimed gift card: card number, claim time, amount added and the balance after it.
 */
class GiftCardItemViewHolder(itemView: View) : BaseViewHolder<GiftCardTopUpResponse>(itemView) {

    override fun populateUi(data: GiftCardTopUpResponse) {
        with(itemView) {
            findViewById<TextView>(R.id.tvGiftCardNumber).text = data.cardNumber
            findViewById<TextView>(R.id.tvTime).text = data.claimTime
            findViewById<TextView>(R.id.tvAmount).text = data.addedBalance
            findViewById<TextView>(R.id.tvBalanceAmount).text = data.totalBalance
        }
    }

    /**
     * Empty because a claimed-card row has no action to report.
     */
    override fun setListeners(data: GiftCardTopUpResponse) {
    }
}
