/*
 * Binds an on-sale live sale product card with its image, name, price texts, sold count and a
 * struck-through original price, plus a progress bar of sold quantity against total quantity. Card
 * taps open the product through the delegate, and the button adds it to the cart.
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
import com.bralavia.ecommerce.delegates.LiveSaleProductItemDelegate
import com.bralavia.ecommerce.model.LiveSaleItem
import com.bralavia.ecommerce.utils.loadRemoteImage

class LiveSaleProductViewHolder(itemView: View, val delegate: LiveSaleProductItemDelegate) :
    BaseViewHolder<LiveSaleItem>(itemView) {

    override fun populateUi(data: LiveSaleItem) {
        itemView.apply {
            findViewById<ImageView>(R.id.ivItem).loadRemoteImage(data.image1)
            findViewById<MaterialTextView>(R.id.tvName).text = data.name
            findViewById<TextView>(R.id.tvPromotionPrice).text = data.salePriceText
            findViewById<TextView>(R.id.tvSoldCount).text = data.soldOutText
            findViewById<TextView>(R.id.tvDiscount).text = data.discountText

            findViewById<TextView>(R.id.tvOriginalPrice).apply {
                // OR keeps the other paint flags that are already set.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = data.originalPriceText
            }

            val progressBar = findViewById<ContentLoadingProgressBar>(R.id.progress_bar)
            // The bar's range is the item's quantity, so with quantity 50 and soldOutQty 20 the
            // bar is 40% filled.
            progressBar.max = data.quantity
            // The animated setProgress overload exists only from API 24 (N), so older devices set
            // the value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(data.soldOutQty, true)
            } else {
                progressBar.progress = data.soldOutQty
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
