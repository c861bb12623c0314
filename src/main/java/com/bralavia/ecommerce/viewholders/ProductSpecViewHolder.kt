/*
 * Binds a ProductSpecVO's name and value into two text views, looking them up on each bind; the
 * row has no listeners.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.ProductSpecVO

/**
 * One specification row: name and value.
 */
class ProductSpecViewHolder(itemView: View) : BaseViewHolder<ProductSpecVO>(itemView) {

    override fun populateUi(data: ProductSpecVO) {
        itemView.findViewById<TextView>(R.id.tvSpecName).text = data.name
        itemView.findViewById<TextView>(R.id.tvSpecValue).text = data.value
    }

    override fun setListeners(data: ProductSpecVO) {
    }
}
