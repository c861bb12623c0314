/*
 * Fills an ordered-item row from an ItemVO: the remote image, the name, the ready-formatted price
 * text and the quantity. The row has no click handling, so setListeners is empty.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.ItemVO
import com.bralavia.ecommerce.utils.loadRemoteImage

/**
 * Read-only row of an ordered item (order confirmation, order detail, feedback).
 */
class CartItemViewHolder(itemView: View) : BaseViewHolder<ItemVO>(itemView) {

    override fun populateUi(data: ItemVO) {
        with(itemView) {
            findViewById<ImageView>(R.id.ivItem).loadRemoteImage(data.imagePath)
            findViewById<TextView>(R.id.tvItemName).text = data.name
            findViewById<TextView>(R.id.tvItemPrice).text = data.priceText
            // quantity is turned into a string because the text property takes a CharSequence.
            findViewById<TextView>(R.id.tvQuantity).text = data.quantity.toString()
        }
    }

    override fun setListeners(data: ItemVO) {
    }
}
