/*
 * Fills a purchase-history row with invoice number, amount, date and payment type, and forwards
 * row taps to a ShopPurchaseDelegate only while mClickAble is true.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.ShopPurchaseDelegate
import com.bralavia.ecommerce.model.ShopPurchaseHistory

/**
 * The mClickAble flag is mutable and is checked when a tap happens, not when listeners are set.
 * Changing it takes effect at once without rebinding.
 */
class ShopPurchaseViewHolder(
    itemView: View,
    val delegate: ShopPurchaseDelegate,
    var mClickAble: Boolean
) :
    BaseViewHolder<ShopPurchaseHistory>(itemView) {

    override fun populateUi(data: ShopPurchaseHistory) {
        with(itemView) {
            findViewById<TextView>(R.id.tvJobId).text = data.invoiceNumber
            findViewById<TextView>(R.id.tvPrice).text = data.amountDesc
            findViewById<TextView>(R.id.tvDate).text = data.date
            findViewById<TextView>(R.id.tvStatus).text = data.paymentType
        }
    }

    override fun setListeners(data: ShopPurchaseHistory) {
        itemView.setOnClickListener {
            // When the flag is false the listener still exists, so the tap is consumed but
            // ignored.
            if (mClickAble) {
                delegate.onShopPurchaseClicked(data)
            }
        }
    }
}
