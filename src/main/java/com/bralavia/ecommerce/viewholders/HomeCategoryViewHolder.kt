/*
 * Binds a home-screen category tile with its name and an icon loaded through Glide. Taps on the
 * inner card or the whole item go to HomeDelegate.onTapCategoryItem with the bound model.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.model.HomeMainCategoryModel

class HomeCategoryViewHolder(itemView: View, val mDelegate: HomeDelegate) :
    BaseViewHolder<HomeMainCategoryModel>(itemView) {

    override fun populateUi(data: HomeMainCategoryModel) {
        with(itemView) {
            findViewById<TextView>(R.id.tvCategory).text = data.name
            // An empty iconPath loads the bundled ic_more drawable instead of a remote path. Any
            // other iconPath is passed straight to Glide as the image source.
            if (data.iconPath.isEmpty()) {
                Glide.with(context)
                    .load(R.drawable.ic_more)
                    .into(findViewById<ImageView>(R.id.ivCategory))
            } else {
                Glide.with(context).load(data.iconPath)
                    .into(findViewById<ImageView>(R.id.ivCategory))
            }
        }
    }

    override fun setListeners(data: HomeMainCategoryModel) {
        // The card needs its own listener because, as a clickable child, it would otherwise
        // swallow taps meant for itemView.
        itemView.findViewById<MaterialCardView>(R.id.cv_category_container).setOnClickListener {
            mDelegate.onTapCategoryItem(data)
        }

        itemView.setOnClickListener {
            mDelegate.onTapCategoryItem(data)
        }
    }
}
