/*
 * Binds one new-arrival product tile: remote image, name, current and original price, and either a
 * discount badge or a new label. The original price is always struck through and collapses when
 * empty. setListeners sends taps on the cart icon to onAddToCartClicked and taps elsewhere on the
 * tile to onItemClicked with the clicked view.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.NewArrivalListVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class NewArrivalListViewHolder(
    itemView: View,
    val delegate: Delegate
) : BaseViewHolder<NewArrivalListVO>(itemView) {

    override fun populateUi(data: NewArrivalListVO) {
        itemView.findViewById<ImageView>(R.id.ivProduct).loadRemoteImage(data.imagePath)

        itemView.findViewById<TextView>(R.id.tvPrice).text = data.priceText

        itemView.findViewById<TextView>(R.id.tvName).text = data.name
        itemView.findViewById<TextView>(R.id.tvOriginalPrice).text = data.originalPriceText
        itemView.findViewById<TextView>(R.id.tvDiscount).text = data.discountPercentText
        // The strike flag is added on every binding and never cleared, because this tile never
        // reuses the original-price view for plain text.
        itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags =
            itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags or STRIKE_THRU_TEXT_FLAG
        // An empty original price uses GONE, so the row closes up instead of keeping a blank gap.
        if (data.originalPriceText.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
        } else
            itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE

        // Without a discount the "new" label is shown instead
        if (data.discountPercentText.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvNewLabel).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
            // No newArrival field is checked here, so every item without a discount shows the new
            // label.
            itemView.findViewById<TextView>(R.id.tvNewLabel).visibility = View.VISIBLE
        }
    }

    override fun setListeners(data: NewArrivalListVO) {
        itemView.findViewById<ImageView>(R.id.ivCart).setOnClickListener { delegate.onAddToCartClicked(data) }
        itemView.setOnClickListener { delegate.onItemClicked(data, it) }
    }

    interface Delegate {
        fun onItemClicked(data: NewArrivalListVO, view: View)
        fun onAddToCartClicked(data: NewArrivalListVO)
    }
}
