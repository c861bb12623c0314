/*
 * Binds a live sale product card that may not be on sale yet, showing the image, name, sale price,
 * stock, discount and a struck-through original price. isLiveSaleNow chooses between an
 * add-to-cart button and a coming soon label. A tap on the card goes to the delegate as a product
 * click, and a tap on the button goes to it as an add-to-cart click.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.LiveSaleProductItemDelegate
import com.bralavia.ecommerce.model.LiveSaleItem
import com.bralavia.ecommerce.utils.loadRemoteImage

class LiveSaleProductComingSoonViewHolder(
    itemView: View,
    val delegate: LiveSaleProductItemDelegate
) : BaseViewHolder<LiveSaleItem>(itemView) {

    override fun populateUi(data: LiveSaleItem) {
        itemView.apply {
            findViewById<ImageView>(R.id.ivItem).loadRemoteImage(data.image1)
            findViewById<MaterialTextView>(R.id.tvName).text = data.name
            findViewById<TextView>(R.id.tvPromotionPrice).text = data.salePriceText
            findViewById<TextView>(R.id.tvStockCount).text = data.soldOutText
            findViewById<TextView>(R.id.tvDiscount).text = data.discountText

            findViewById<TextView>(R.id.tvOriginalPrice).apply {
                // OR-ing keeps the existing paint flags, so setting it again on a rebound view
                // changes nothing.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = data.originalPriceText
            }

            // When isLiveSaleNow is null, neither view's visibility is changed, so a reused view
            // keeps its previous state. A value of 1 means on sale, and any other value means
            // coming soon.
            if (data.isLiveSaleNow != null) {
                if (data.isLiveSaleNow == 1) {
                    findViewById<AppCompatTextView>(R.id.tv_coming_soon).visibility = View.GONE
                    findViewById<MaterialButton>(R.id.btnAddToCart).visibility = View.VISIBLE
                } else {
                    findViewById<MaterialButton>(R.id.btnAddToCart).visibility = View.GONE
                    // A null comingSoonDesc leaves the label's current text in place.
                    data.comingSoonDesc?.let { findViewById<AppCompatTextView>(R.id.tv_coming_soon).text = it }
                    findViewById<AppCompatTextView>(R.id.tv_coming_soon).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun setListeners(data: LiveSaleItem) {
        itemView.apply {
            setOnClickListener {
                delegate.onLiveSaleProductClicked(data)
            }
            findViewById<MaterialButton>(R.id.btnAddToCart).setOnClickListener {
                delegate.onAddToCartClicked(data)
            }
        }
    }
}
