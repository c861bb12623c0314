/*
 * Binds a brand tile on the home screen, showing the brand name and its remote logo, and sends
 * taps to BrandDelegate.onTapBrandItem with the bound HomeBrandVO.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.card.MaterialCardView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.BrandDelegate
import com.bralavia.ecommerce.model.HomeBrandVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class HomeBrandViewHolder(itemView: View, val mDelegate: BrandDelegate) :
    BaseViewHolder<HomeBrandVO>(itemView) {

    override fun populateUi(data: HomeBrandVO) {
        with(itemView) {
            findViewById<TextView>(R.id.tvBrand).text = data.name
            val bUrl = data.image
            val pImageView: AppCompatImageView = findViewById(R.id.ivBrand)
            pImageView.loadRemoteImage(data.image)
        }
    }

    override fun setListeners(data: HomeBrandVO) {
        // The inner card and itemView get the same callback, since a clickable card takes taps
        // inside it and keeps them from itemView's listener.
        itemView.findViewById<MaterialCardView>(R.id.cv_category_container).setOnClickListener {
            mDelegate.onTapBrandItem(data)
        }

        itemView.setOnClickListener {
            mDelegate.onTapBrandItem(data)
        }
    }
}
