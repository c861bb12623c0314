/*
 * Binds a Product into a list row: its image, name, price, promotion label and favourite heart,
 * plus either the ivCart heart icon or a compare button, chosen by the constructor flag. Each
 * click is passed to ProductDelegate with the product stored through setMData. A favourite tap
 * shows a progress bar and calls the delegate. A later toggleFav stores the updated product, hides
 * the bar and redraws the heart.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.ProductDelegate
import com.bralavia.ecommerce.model.Product
import com.bralavia.ecommerce.utils.loadRemoteImage

class ProductViewHolder(val view: View, val delegate: ProductDelegate, val mIsCompare: Boolean) :
    BaseViewHolder<Product>(view) {
    override fun populateUi(data: Product) {
        view.findViewById<ShapeableImageView>(R.id.ivProduct).loadRemoteImage(data.image)
        view.findViewById<TextView>(R.id.tvName).text = data.name
        // When price is null, the price text is left empty.
        view.findViewById<TextView>(R.id.tvPrice).text = data.price ?: ""
        view.findViewById<TextView>(R.id.tvPromotion).text = data.promotionText
        toggleFav(data)
        toggleCompare(mIsCompare)
        // The promotion label is shown only when promotionText is non-null and its string is
        // non-empty, so "" gives GONE.
        if (data.promotionText != null && data.promotionText.toString().isNotEmpty()) view.findViewById<TextView>(R.id.tvPromotion).visibility = View.VISIBLE
        else view.findViewById<TextView>(R.id.tvPromotion).visibility = View.GONE

    }

    /**
     * In compare mode ivCart becomes INVISIBLE, so it keeps its layout space, while btnCompare
     * appears. Otherwise btnCompare is GONE.
     */
    fun toggleCompare(isCompare: Boolean) {
        if (isCompare) {
            view.findViewById<ImageView>(R.id.ivCart).visibility = View.INVISIBLE
            view.findViewById<TextView>(R.id.btnCompare).visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.ivCart).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.btnCompare).visibility = View.GONE

        }
    }

    /**
     * Each listener reads getMData() when it fires rather than using the data parameter, so it
     * sees the product that toggleFav last stored.
     */
    override fun setListeners(data: Product) {
        view.findViewById<ImageView>(R.id.ivCart).setOnClickListener {
            showFavLoading()
            delegate.onFavClicked(getMData())
        }
        view.findViewById<MaterialButton>(R.id.btnViewCart).setOnClickListener { delegate.onAddToCartClicked(getMData()) }
        view.setOnClickListener { delegate.onItemClicked(getMData(), it) }
        // The compare button sends the same onItemClicked call as a tap on the row, but passes the
        // button itself as the view.
        view.findViewById<TextView>(R.id.btnCompare).setOnClickListener {
            delegate.onItemClicked(
                getMData(),
                it
            )
        }
    }

    fun showFavLoading() {
        view.findViewById<ProgressBar>(R.id.default_progress_bar).visibility = View.VISIBLE
    }

    fun hideFavLoading() {
        view.findViewById<ProgressBar>(R.id.default_progress_bar).visibility = View.GONE
    }

    /**
     * The product is stored and the spinner hidden before the icon is set. An isFavourite of
     * exactly 1 gives the filled heart, and any other value, such as 0 or 2, gives the outline.
     * populateUi also calls this, so every bind clears the loading spinner.
     */
    fun toggleFav(data: Product) {
        setMData(data)
        hideFavLoading()
        if (data.isFavourite == 1) view.findViewById<ImageView>(R.id.ivCart).setImageResource(R.drawable.ic_heart_fill)
        else view.findViewById<ImageView>(R.id.ivCart).setImageResource(R.drawable.ic_heart)
    }

}
