/*
 * Shows a shop's name and address, and reports taps on its direction button to a
 * GetDirectionDelegate with the whole ShopLocationVO.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.GetDirectionDelegate
import com.bralavia.ecommerce.model.ShopLocationVO

class ShopLocationViewHolder(itemView: View, delegate: GetDirectionDelegate) :
    BaseViewHolder<ShopLocationVO>(itemView) {
    /**
     * Declared as a var, so the delegate can be swapped after construction. Listeners look it up
     * at tap time.
     */
    var mDelegate: GetDirectionDelegate = delegate

    override fun populateUi(data: ShopLocationVO) {
        with(itemView) {
            findViewById<TextView>(R.id.tvName).text = data.name
            findViewById<TextView>(R.id.tvAddress).text = data.address
        }
    }

    override fun setListeners(data: ShopLocationVO) {
        // Only the button reacts to taps. Taps on the rest of the row do nothing here.
        itemView.findViewById<MaterialButton>(R.id.button6).setOnClickListener {
            mDelegate.onTapGetDirection(data)
        }
    }
}
