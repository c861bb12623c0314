/*
 * Binds a PromotionItemObj row, reading every field from its inner item, and sends row taps
 * (product id and view) and add-to-cart taps through the nested Delegate. An add-to-cart tap marks
 * the button loading before calling the delegate. A full bind always ends in the loaded state.
 * setPartialData picks between the two states from item.isLoading, so the button can be refreshed
 * without a full bind.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.PromotionItem
import com.bralavia.ecommerce.model.PromotionItemObj
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.utils.loadRemoteImage

class PromotionItemViewHolder(val view: View, val delegate: Delegate) : BaseViewHolder<PromotionItemObj>(view) {
    override fun populateUi(item: PromotionItemObj) {
        val promoItem = item.item
        view.findViewById<ImageView>(R.id.ivProduct).loadRemoteImage(promoItem.image)
        view.findViewById<TextView>(R.id.tvPrice).text = promoItem.priceText
        // The original price is made VISIBLE on every bind, and strike-through is OR'd onto its
        // existing paint flags.
        view.findViewById<TextView>(R.id.tvOriginalPrice).apply {
            text = promoItem.originalPriceText
            visibility = View.VISIBLE
            paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG
        }
        view.findViewById<TextView>(R.id.tvDiscount).text = promoItem.discountPercentText
        // The discount is tested with isNotEmpty, while cash-back uses isBlank. A discount of " "
        // still passes true to canShow, but a cash-back of " " passes false.
        view.findViewById<TextView>(R.id.tvDiscount).canShow(promoItem.discountPercentText.isNotEmpty())
        // The cash-back text gets a "- " prefix, so "2$" becomes "- 2$".
        view.findViewById<TextView>(R.id.tvCashBack).text = "- ${promoItem.cashBack}"
        view.findViewById<TextView>(R.id.tvCashBack).canShow(!promoItem.cashBack.isBlank())
        view.findViewById<TextView>(R.id.tvName).text = promoItem.name

        // A full bind ignores item.isLoading. Only setPartialData honours that flag.
        markAddToCartLoaded()

    }

    override fun setListeners(data: PromotionItemObj) {
        // A tap on the row passes only the product id, not the whole item.
        view.setOnClickListener {
            delegate.onViewProductDetailClicked(data.item.productId, it)
        }
        view.findViewById<ImageView>(R.id.ivAddToCart).setOnClickListener {
            markAddToCartLoading()
            delegate.onAddToCartClicked(data.item)
        }
    }

    /**
     * call to update partial things: currently only addToCart button
     */
    fun setPartialData(item: PromotionItemObj) {
        if (item.item.isLoading) {
            markAddToCartLoading()
        } else {
            markAddToCartLoaded()
        }
    }

    // The add-to-cart button has no loaded state to show yet.
    fun markAddToCartLoaded() {
    }

    // The add-to-cart button has no loading state to show yet.
    fun markAddToCartLoading() {
    }

    interface Delegate {
        fun onAddToCartClicked(item: PromotionItem)
        fun onViewProductDetailClicked(productId: Long, view: View)
    }
}
