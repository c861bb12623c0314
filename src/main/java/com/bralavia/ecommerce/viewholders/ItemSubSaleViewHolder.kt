/*
 * Binds a SuperSaleSubItemListVO: it loads the image with a bundled drawable as the extra
 * argument, shows the original price struck through and shows the sale price beside it. No
 * listeners are set.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.SuperSaleSubItemListVO
import com.bralavia.ecommerce.utils.loadRemoteImage

/**
 * Read-only row of one item of a package in the cart: image, struck-through original price and
 * sale price.
 */
class ItemSubSaleViewHolder(itemView: View) : BaseViewHolder<SuperSaleSubItemListVO>(itemView) {

    override fun populateUi(data: SuperSaleSubItemListVO) {
        with(itemView) {
            findViewById<ImageView>(R.id.ivPackageOne).loadRemoteImage(data.imagePath, R.drawable.dummy_package_1_2)
            findViewById<TextView>(R.id.tvNormalPriceOne).apply {
                text = data.originalPriceText
                // The flag is OR-ed into the existing flags so other paint flags survive; since
                // every bind sets it, a reused row still shows the strike-through.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            findViewById<TextView>(R.id.tvDiscountPriceOne).text = data.salePriceText
        }
    }

    override fun setListeners(data: SuperSaleSubItemListVO) {
    }
}
