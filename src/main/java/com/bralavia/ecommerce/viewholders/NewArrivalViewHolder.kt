/*
 * Binds a NewArrivalVO to a home-screen new-arrival image, shows its price only when there is one,
 * and reports taps to the HomeDelegate's onTapNewArrival.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.model.NewArrivalVO

class NewArrivalViewHolder(itemView: View, val delegate: HomeDelegate) :
        BaseViewHolder<NewArrivalVO>(itemView) {
    override fun populateUi(data: NewArrivalVO) {
        // A null or empty priceText hides the price view entirely. Otherwise the view is made
        // visible again, which matters when an earlier item had hidden it.
        if (data.priceText == null || data.priceText.isEmpty())
            itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.GONE
        else {
            itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvPrice).text = data.priceText.toString()
        }

        Glide.with(itemView.context)
                .load(data.imagePath)
                .into(itemView.findViewById<ImageView>(R.id.ivNewArrival))
    }

    override fun setListeners(data: NewArrivalVO) {
        itemView.setOnClickListener {
            delegate.onTapNewArrival(data)
        }
    }
}
