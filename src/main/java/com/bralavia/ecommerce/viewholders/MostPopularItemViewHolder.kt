/*
 * Binds one most-popular product card from a MostPopularItemVO and routes its taps to the Delegate
 * given at construction. The original-price slot is shared: it shows either a struck-through old
 * price or a cash back label. The discount badge and the new label take turns in the same way.
 * Each branch sets visibility and paint flags explicitly, so a reused view carries nothing over
 * from its previous item.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.MostPopularItemVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class MostPopularItemViewHolder(val view: View, val delegate: Delegate) : BaseViewHolder<MostPopularItemVO>(view) {
    override fun populateUi(data: MostPopularItemVO) {
        view.findViewById<ImageView>(R.id.ivProduct).loadRemoteImage(data.imagePath)
        view.findViewById<TextView>(R.id.tvName).text = data.name
        view.findViewById<TextView>(R.id.tvPrice).text = data.priceText
        view.findViewById<TextView>(R.id.tvOriginalPrice).text = data.originalPriceText
        view.findViewById<TextView>(R.id.tvDiscount).text = data.discountPercentText

        // Strike through the original price; otherwise show the cash back label in its place
        if (data.originalPriceText.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags =
                view.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags or STRIKE_THRU_TEXT_FLAG
            view.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
        } else if (data.cashBackLabel != ""){
            view.findViewById<TextView>(R.id.tvOriginalPrice).text = data.cashBackLabel
            // The strike flag is cleared with a bitwise and of its inverse because an earlier
            // price binding may have set it, so the cash back label shows as plain text.
            view.findViewById<TextView>(R.id.tvOriginalPrice).let { it.paintFlags = it.paintFlags and STRIKE_THRU_TEXT_FLAG.inv() }
            view.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
        }else
            view.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.INVISIBLE

        if (data.discountPercentText.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvNewLabel).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
            // Without a discount, the new label appears only when newArrival equals exactly 1; any
            // other value, such as 0, hides it.
            if (data.newArrival == 1) {
                view.findViewById<TextView>(R.id.tvNewLabel).visibility = View.VISIBLE
            } else view.findViewById<TextView>(R.id.tvNewLabel).visibility = View.GONE
        }
    }

    override fun setListeners(data: MostPopularItemVO) {
        // The ivFav button reports onAddToCartClicked, while a tap anywhere else on the card
        // reports onItemClicked along with the clicked view.
        view.findViewById<ImageButton>(R.id.ivFav).setOnClickListener { delegate.onAddToCartClicked(data) }
        view.setOnClickListener { delegate.onItemClicked(data, it) }
    }

    interface Delegate {
        fun onItemClicked(data: MostPopularItemVO, view: View)
        fun onAddToCartClicked(data: MostPopularItemVO)
    }
}
