/*
 * Binds one PurchaseItemVO line into four text views: the quantity is turned into a string here,
 * while price and amount use the VO's ready-made descriptions. Rows are display-only.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.PurchaseItemVO

/**
 * One line of a shop purchase: name, quantity, unit price and amount.
 */
class PurchaseItemViewHolder(itemView: View) : BaseViewHolder<PurchaseItemVO>(itemView) {

    override fun populateUi(data: PurchaseItemVO) {
        with(itemView) {
            findViewById<TextView>(R.id.tvItemName).text = data.name
            findViewById<TextView>(R.id.tvQuantity).text = data.quantity.toString()
            findViewById<TextView>(R.id.tvPrice).text = data.priceDesc
            findViewById<TextView>(R.id.tvAmount).text = data.amountDesc
        }
    }

    /**
     * Empty because a purchase line reacts to no taps.
     */
    override fun setListeners(data: PurchaseItemVO) {
    }
}
