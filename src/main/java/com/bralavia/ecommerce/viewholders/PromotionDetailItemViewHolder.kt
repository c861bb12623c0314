/*
 * Binds a PromotionDetailItem row: image, name, current price, struck-through original price,
 * discount and cash-back labels, and a favourite heart. Taps on the add-to-cart button, the heart
 * and the row each go to PromotionItemDelegate with the item captured at bind time. The heart
 * shows no loading state and changes only when the row is bound again.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PromotionItemDelegate
import com.bralavia.ecommerce.model.PromotionDetailItem
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.utils.loadRemoteImage

class PromotionDetailItemViewHolder(itemView: View, val mDelegate: PromotionItemDelegate) :
    BaseViewHolder<PromotionDetailItem>(itemView) {
    override fun populateUi(data: PromotionDetailItem) {
        itemView.findViewById<AppCompatImageView>(R.id.ivPromotionItem).loadRemoteImage(data.productImage)
        itemView.findViewById<TextView>(R.id.tvProductName).text = data.name
        itemView.findViewById<TextView>(R.id.tvPrice).text = data.priceText
        // A statusFavourite of 0 gives the outline heart, and any other value gives the filled
        // one.
        if (data.statusFavourite == 0) itemView.findViewById<AppCompatImageView>(R.id.ivCart).setImageResource(R.drawable.ic_heart)
        else itemView.findViewById<AppCompatImageView>(R.id.ivCart).setImageResource(R.drawable.ic_heart_fill)
        // The original price is wrapped in parentheses, so "10.00" becomes "(10.00)". The
        // strike-through flag is OR'd onto the existing flags, which keeps other paint flags and
        // leaves repeated binds unchanged.
        itemView.findViewById<TextView>(R.id.tvOriginPrice).text = "(" + data.originalPriceText + ")"
        itemView.findViewById<TextView>(R.id.tvOriginPrice).paintFlags =
            itemView.findViewById<TextView>(R.id.tvOriginPrice).paintFlags or STRIKE_THRU_TEXT_FLAG
        itemView.findViewById<TextView>(R.id.tvPromoPercent).text = data.discountPercentText
        // canShow receives false when the discount text is null, empty or whitespace only.
        itemView.findViewById<TextView>(R.id.tvPromoPercent).canShow(!data.discountPercentText.isNullOrBlank())
        // The cash-back text gets a " - " prefix, so "5%" becomes " - 5%". Visibility is decided
        // from the raw cashBack value, not from the prefixed text.
        itemView.findViewById<TextView>(R.id.tv_cashBack).text = " - " + data.cashBack
        itemView.findViewById<TextView>(R.id.tv_cashBack).canShow(!data.cashBack.isNullOrBlank())
    }

    override fun setListeners(data: PromotionDetailItem) {
        itemView.findViewById<MaterialButton>(R.id.btnViewCart).setOnClickListener { mDelegate.onAddToCartClicked(data) }
        itemView.findViewById<AppCompatImageView>(R.id.ivCart).setOnClickListener { mDelegate.onFavClicked(data) }
        itemView.setOnClickListener { mDelegate.onItemClicked(data) }
    }


}
