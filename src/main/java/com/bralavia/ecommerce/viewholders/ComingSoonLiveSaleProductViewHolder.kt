/*
 * Shows one upcoming live-sale product with its sale price, stock text, discount and
 * struck-through original price, and forwards a tap anywhere on the row to the delegate with that
 * item.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textview.MaterialTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.LiveSaleProductItemDelegate
import com.bralavia.ecommerce.model.LiveSaleItem
import com.bralavia.ecommerce.utils.loadRemoteImage

class ComingSoonLiveSaleProductViewHolder(itemView: View,val delegate: LiveSaleProductItemDelegate) : BaseViewHolder<LiveSaleItem>(itemView) {

    override fun populateUi(data: LiveSaleItem) {
        with(itemView){
            findViewById<ImageView>(R.id.ivItem).loadRemoteImage(data.image1)
            findViewById<MaterialTextView>(R.id.tvName).text = data.name
            findViewById<TextView>(R.id.tvPromotionPrice).text = data.salePriceText
            findViewById<TextView>(R.id.tvStockCount).text = data.soldOutText
            findViewById<TextView>(R.id.tvDiscount).text = data.discountText
            findViewById<TextView>(R.id.tvOriginalPrice).apply {
                // OR-ing adds the strike-through flag while keeping any paint flags already set on
                // the view.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = data.originalPriceText
            }
        }
    }

    override fun setListeners(data: LiveSaleItem) {
        itemView.setOnClickListener {
            delegate.onLiveSaleProductClicked(data)
        }
    }
}
