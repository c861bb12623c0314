/*
 * Binds a PreOrderProductVo to a product tile with image, name and price text. A tap on the row
 * passes only the product id to PreOrderProductDelegate.onViewDetail. The Any overrides cast the
 * item to PreOrderProductVo and call the typed overloads, throwing ClassCastException for any
 * other type.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PreOrderProductDelegate
import com.bralavia.ecommerce.model.PreOrderProductVo
import com.bralavia.ecommerce.utils.loadRemoteImage

/**
 * Pre-Order product holder class
 */
class PreOrderProductViewHolder(
    private val view: View,
    private val delegate: PreOrderProductDelegate
) : BaseViewHolder<Any>(view) {

    override fun populateUi(data: Any) {
        populateUi(data as PreOrderProductVo)
    }

    override fun setListeners(data: Any) {
        setListeners(data as PreOrderProductVo)
    }

    fun populateUi(data: PreOrderProductVo) {
        view.findViewById<ImageView>(R.id.ivProduct).loadRemoteImage(data.image)
        view.findViewById<TextView>(R.id.tvName).text = data.name
        view.findViewById<TextView>(R.id.tvPrice).text = data.priceText
    }

    fun setListeners(data: PreOrderProductVo) {
        itemView.setOnClickListener {
            // Only the id is passed, not the whole product item.
            delegate.onViewDetail(data.id)
        }
    }
}
