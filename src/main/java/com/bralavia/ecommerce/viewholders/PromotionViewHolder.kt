/*
 * Binds a PromotionItemVO card with its price, struck-through original price, and at most one of a
 * discount or cash-back label. The image loads straight through Glide rather than the
 * loadRemoteImage helper. Taps on the row and on the inner card container both call
 * HomeDelegate.onTapPromotionItem with the bound item.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.model.PromotionItemVO

class PromotionViewHolder(itemView: View, val delegate: HomeDelegate) : BaseViewHolder<PromotionItemVO>(itemView) {
    override fun populateUi(data: PromotionItemVO) {
        itemView.findViewById<TextView>(R.id.tvPrice).text = data.priceText
        itemView.findViewById<TextView>(R.id.tvOriginalPrice).text = data.originalPriceText
        itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags = itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags.or(STRIKE_THRU_TEXT_FLAG)
        itemView.findViewById<TextView>(R.id.tvDiscount).text = data.discountPercentText
        // A cash-back label that is not "" wins: with label "5% back" and discount "10%", only the
        // cash-back shows. Otherwise the discount shows only when its text is non-empty, and with
        // both empty neither label appears.
        if (data.cashBackLabel != "") {
            itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_cashBack).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_cashBack).text = data.cashBackLabel
        } else if (data.discountPercentText.isEmpty()) {
            itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_cashBack).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_cashBack).visibility = View.GONE
        }
        // Glide is scoped to the item view's context and loads imagePath into ivPromotion on every
        // bind.
        Glide.with(itemView.context).load(data.imagePath).into(itemView.findViewById<ImageView>(R.id.ivPromotion))

    }

    override fun setListeners(data: PromotionItemVO) {
        itemView.setOnClickListener { delegate.onTapPromotionItem(data) }

        // The card container gets its own listener because a clickable child takes the taps that
        // land inside it. Both listeners forward the same call.
        itemView.findViewById<MaterialCardView>(R.id.cl_promotion_container).setOnClickListener { delegate.onTapPromotionItem(data) }
    }
}
