/*
 * Binds one large product image and shows or hides an out-of-stock overlay. Only taps on the image
 * itself are reported, with the tapped view, to the OnItemClicked delegate.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.ItemImage
import com.bralavia.ecommerce.utils.loadRemoteImage

class LargeImageViewHolder(val view: View, val delegate: OnItemClicked) :
    BaseViewHolder<ItemImage>(view) {

    override fun populateUi(data: ItemImage) {
        // Both branches load the same image, and only the overlay differs: it shows when
        // outOfStock is non-null and equals 0, and it is hidden for null or any other value.
        if (data.outOfStock != null && data.outOfStock == 0) {
            view.findViewById<ImageView>(R.id.pImageView)
                .loadRemoteImage(data.image)
            view.findViewById<ImageView>(R.id.ivOutOfStoke).visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.pImageView).loadRemoteImage(data.image)
            view.findViewById<ImageView>(R.id.ivOutOfStoke).visibility = View.GONE
        }
    }

    override fun setListeners(data: ItemImage) {
        view.findViewById<ImageView>(R.id.pImageView).setOnClickListener {
            delegate.onItemClicked(data, it)
        }
    }

    interface OnItemClicked : BaseDelegate<ItemImage>
}
