/*
 * Binds a flash-sale product into a list card that also has an add-to-cart button, unlike the home
 * card. The button's display follows canOrder. populateUi fills the image, name, prices, discount,
 * sold count and a progress bar. setListeners sends a tap on the card to onFlashSaleItemClicked
 * and a tap on the button to onAddToCartClicked, each with the same bound FlashSaleItem.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.FlashSaleItemDelegate
import com.bralavia.ecommerce.model.FlashSaleItem
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.utils.loadRemoteImage

class FlashSaleViewHolder(itemView: View, val delegate: FlashSaleItemDelegate) :
    BaseViewHolder<FlashSaleItem>(itemView) {

    override fun populateUi(data: FlashSaleItem) {
        with(itemView) {
            val pImageView: ImageView = findViewById(R.id.ivItem)
            pImageView.loadRemoteImage(data.image1)
            findViewById<MaterialTextView>(R.id.tvName).text = data.name
            findViewById<TextView>(R.id.tvPromotionPrice).text = data.salePriceText
            findViewById<TextView>(R.id.tvSoldCount).text = data.soldOutText
            findViewById<TextView>(R.id.tvDiscount).text = data.discountText
            findViewById<TextView>(R.id.tvOriginalPrice).apply {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = data.originalPriceText
            }
            findViewById<ContentLoadingProgressBar>(R.id.progress_bar).apply {
                // Setting max first matters because progress is clamped to the current max;
                // quantity 50 and soldOutQty 20 fill the bar to 40%.
                max = data.quantity
                // setProgress with an animate flag exists from API 24 (N); older devices set the
                // progress property with no animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setProgress(data.soldOutQty, true)
                } else {
                    progress = data.soldOutQty
                }
            }
            // The add-to-cart button's display follows data.canOrder through the canShow
            // extension.
            findViewById<MaterialButton>(R.id.btnAddToCart).canShow(data.canOrder)
        }
    }

    override fun setListeners(data: FlashSaleItem) {
        itemView.setOnClickListener {
            delegate.onFlashSaleItemClicked(data)
        }
        itemView.findViewById<MaterialButton>(R.id.btnAddToCart).setOnClickListener {
            delegate.onAddToCartClicked(data)
        }
    }

}
