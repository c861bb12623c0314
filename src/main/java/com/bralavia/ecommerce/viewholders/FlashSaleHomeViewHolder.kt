/*
 * Binds a flash-sale product into a home-screen card with its remote image, struck-through
 * original price, sale price, discount and sold-count text, and a progress bar filled by sold
 * quantity out of total quantity. populateUi only writes view state, and setListeners only wires
 * taps. Both taps send the same FlashSaleItem to the delegate's onFlashSaleItemClicked.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.FlashSaleItemDelegate
import com.bralavia.ecommerce.model.FlashSaleItem
import com.bralavia.ecommerce.utils.loadRemoteImage

class FlashSaleHomeViewHolder(itemView: View, val delegate: FlashSaleItemDelegate) :
    BaseViewHolder<FlashSaleItem>(itemView) {

    override fun populateUi(data: FlashSaleItem) {
        with(itemView) {
            val pImageView: ImageView = findViewById(R.id.ivItem)
            pImageView.loadRemoteImage(data.image1)
            findViewById<TextView>(R.id.tvOriginalPrice).apply {
                // OR adds strike-through while keeping the TextView's other paint flags.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = data.originalPriceText
            }
            findViewById<ContentLoadingProgressBar>(R.id.progress_bar).apply {
                // max is set before progress because ProgressBar clamps progress to the current
                // max; quantity 50 with soldOutQty 20 gives a bar 40% full.
                max = data.quantity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setProgress(data.soldOutQty, true)
                } else {
                    progress = data.soldOutQty
                }
            }
            findViewById<TextView>(R.id.tvPromotionPrice).text = data.salePriceText
            findViewById<TextView>(R.id.tvSoldCount).text = data.soldOutText
            findViewById<TextView>(R.id.tvName).text = data.name
            findViewById<TextView>(R.id.tvDiscount).text = data.discountText
        }
    }

    override fun setListeners(data: FlashSaleItem) {
        itemView.setOnClickListener {
            delegate.onFlashSaleItemClicked(data)
        }
        // The container gets the same callback as itemView because a clickable child takes the
        // touch, so a tap inside it would not reach itemView's listener.
        itemView.findViewById<ConstraintLayout>(R.id.cl_flash_sale_container).setOnClickListener {
            delegate.onFlashSaleItemClicked(data)
        }
    }
}
