/*
 * Binds a popular-item product card with its image, name, price, original price and discount text,
 * and sets which badges are visible. After setting the text, populateUi decides visibility: the
 * original price shows, struck through, only when its text is non-empty. The discount badge wins
 * over tvNewLabel, so at most one of the two is visible. Taps are wired to the nested Delegate.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.MostPopularItemVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class HomeDetailItemViewHolder(val view: View, val delegate: Delegate) :
    BaseViewHolder<MostPopularItemVO>(view) {
    override fun populateUi(data: MostPopularItemVO) {
        with(view) {
            findViewById<ImageView>(R.id.ivProduct).loadRemoteImage(data.imagePath)
            findViewById<TextView>(R.id.tvName).text = data?.name
            findViewById<TextView>(R.id.tvPrice).text = data?.priceText
            findViewById<TextView>(R.id.tvOriginalPrice).text = data?.originalPriceText
            findViewById<TextView>(R.id.tvDiscount).text = data?.discountPercentText
            // The strike-through flag is only ever added; an empty original price hides the view
            // instead.
            if (data?.originalPriceText != "") {
                findViewById<TextView>(R.id.tvOriginalPrice).paintFlags =
                    findViewById<TextView>(R.id.tvOriginalPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
            }
            if (data.discountPercentText?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvNewLabel).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
                // With no discount text and newArrival 1, only tvNewLabel shows; any other
                // newArrival value hides both badges.
                if (data?.newArrival == 1) {
                    findViewById<TextView>(R.id.tvNewLabel).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvNewLabel).visibility = View.GONE
                }
            }

        }
    }

    override fun setListeners(data: MostPopularItemVO) {
        view.findViewById<ImageButton>(R.id.ivFav).setOnClickListener {
            delegate.onAddToCartClicked(data)
        }
        view.setOnClickListener {
            // it is the tapped card, passed along with the item.
            delegate.onItemClicked(data, it)
        }
    }


    /**
     * Callbacks the owner supplies: one for the ivFav button and one for a card tap that also
     * carries the tapped view.
     */
    interface Delegate {
        fun onAddToCartClicked(item: MostPopularItemVO)
        fun onItemClicked(item: MostPopularItemVO, view: View)
    }

}
