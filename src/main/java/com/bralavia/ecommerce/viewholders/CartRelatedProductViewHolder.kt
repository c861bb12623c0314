/*
 * Binds a related product to a card row that shows its image, name, price, an optional promotion
 * and a heart for its favourite state. A heart tap shows a progress bar and asks the delegate to
 * change the favourite. The spinner stays until toggleFav is called again, which hides it and
 * redraws the heart. A tap elsewhere on the row passes the product and the row view to the
 * delegate.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.FavouriteProduct
import com.bralavia.ecommerce.utils.loadRemoteImage

class CartRelatedProductViewHolder(val view : View, val delegate : Delegate) :
    BaseViewHolder<FavouriteProduct>(view) {

    override fun populateUi(data: FavouriteProduct) {
        with(view) {
            data.apply {
                findViewById<ShapeableImageView>(R.id.ivProduct).loadRemoteImage(data.imgPath)
                findViewById<TextView>(R.id.tvName).text = name
                findViewById<TextView>(R.id.tvPrice).text = priceText
                val tvPromotion = findViewById<TextView>(R.id.tvPromotion)
                tvPromotion.text = promotionText
                toggleFav(data)
                // The promotion label is shown only when its text is non-null and has at least one
                // character; otherwise GONE hides it so it takes no space.
                if((promotionText != null && promotionText.toString().length > 0)){
                    tvPromotion.visibility = View.VISIBLE
                }else{
                    tvPromotion.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Also stores the product in mData. A statusFavourite of 1 draws the filled heart, and any
     * other value, such as 0, draws the outline.
     */
    fun toggleFav(data: FavouriteProduct) {
        mData = data
        hideFavLoading()
        if (data.statusFavourite == 1) {
            view.findViewById<ImageView>(R.id.ivCart).setImageResource(R.drawable.ic_heart_fill)

        } else {
            view.findViewById<ImageView>(R.id.ivCart).setImageResource(R.drawable.ic_heart)
        }
    }

    override fun setListeners(data: FavouriteProduct) {
        with(view) {
            findViewById<ImageView>(R.id.ivCart).setOnClickListener {
                showFavLoading()
                delegate.onFavClicked(data)
            }
            setOnClickListener {
                delegate.onItemClicked(data, view)
            }
        }
    }

    fun showFavLoading() {
        view.findViewById<ProgressBar>(R.id.default_progress_bar).visibility = View.VISIBLE
    }

    fun hideFavLoading() {
        view.findViewById<ProgressBar>(R.id.default_progress_bar).visibility = View.GONE
    }

    /**
     * Implemented by the holder's owner to handle heart taps and row taps; onItemClicked also
     * receives the tapped row view.
     */
    interface Delegate {
        fun onFavClicked(product: FavouriteProduct)
        fun onItemClicked(product: FavouriteProduct, view: View)
    }

}
