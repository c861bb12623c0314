/*
 * Binds a PreOrderCartItemVo to a cart row showing image, name, description, total price and
 * quantity, and forwards whole-row taps to the Delegate along with the tapped view. The Any
 * overrides cast the item to PreOrderCartItemVo and call the typed overloads, throwing
 * ClassCastException for any other type.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.PreOrderCartItemVo
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.utils.setHtml

class PreOrderCartItemViewHolder(
    private val view: View,
    private val delegate: Delegate
) : BaseViewHolder<Any>(view) {

    override fun populateUi(data: Any) {
        populateUi(data as PreOrderCartItemVo)
    }

    override fun setListeners(data: Any) {
        setListeners(data as PreOrderCartItemVo)
    }

    fun populateUi(data: PreOrderCartItemVo) {
        view.findViewById<ImageView>(R.id.ivCart).loadRemoteImage(data.imagePath)
        view.findViewById<TextView>(R.id.tvItemName).text = data.name
        // The description goes through the setHtml helper instead of being assigned as plain text.
        view.findViewById<TextView>(R.id.tvItemDesc).setHtml(data.description)
        view.findViewById<TextView>(R.id.tvItemPrice).text = data.totalPriceText
        // The quantity is shown as its decimal string.
        view.findViewById<TextView>(R.id.tvQuantity).text = data.quantity.toString()
    }

    fun setListeners(data: PreOrderCartItemVo) {
        // The whole row is the tap target, and the full item is passed to the delegate.
        itemView.setOnClickListener {
            delegate.onItemClicked(data, it)
        }
    }

    interface Delegate : BaseViewHolder.BaseDelegate<PreOrderCartItemVo> {
    }
}
