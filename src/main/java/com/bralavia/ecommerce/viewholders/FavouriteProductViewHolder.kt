/*
 * Shows one favourite product and defines the Delegate it reports to: tapping the heart sends
 * onFavClicked with the product, and tapping the row sends onItemClicked along with the row's
 * view.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.FavouriteProduct
import com.bralavia.ecommerce.utils.loadRemoteImage

class FavouriteProductViewHolder(val view: View,val delegate: Delegate):BaseViewHolder<FavouriteProduct>(view) {

    override fun populateUi(data: FavouriteProduct) {
        with(view){
            findViewById<ShapeableImageView>(R.id.ivProduct).loadRemoteImage(data.imgPath)
            findViewById<TextView>(R.id.tvName).text = data.name
            findViewById<TextView>(R.id.tvPrice).text = data.priceText
            // The heart is set filled on every bind regardless of the data, and tapping it does
            // not change the icon here; only the delegate hears of the tap.
            findViewById<ImageView>(R.id.ivCart).setImageResource(R.drawable.ic_heart_fill)
        }
    }

    override fun setListeners(data: FavouriteProduct) {
        view.findViewById<ImageView>(R.id.ivCart).setOnClickListener { delegate.onFavClicked(data) }
        view.setOnClickListener { delegate.onItemClicked(data,view) }
    }

    interface Delegate {
        fun onFavClicked(product: FavouriteProduct)

        fun onItemClicked(product: FavouriteProduct, view: View)
    }

}
