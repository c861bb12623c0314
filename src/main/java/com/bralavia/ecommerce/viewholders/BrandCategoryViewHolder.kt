/*
 * Binds a brand category to a list row and lets its caller switch the row between a selected and
 * an unselected look. populateUi sets the name and loads the image with a fallback icon, and
 * setListeners forwards taps to the delegate. markSelected and markUnSelected restyle the
 * background and the name colour, and they change the icon tint only when given the id -1.
 */
package com.bralavia.ecommerce.viewholders

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.BrandCategoryDelegate
import com.bralavia.ecommerce.model.BrandCategoryVO
import android.view.View

class BrandCategoryViewHolder(
    itemView: View,
    val mDelegate: BrandCategoryDelegate
) : BaseViewHolder<BrandCategoryVO>(itemView) {

    override fun populateUi(data: BrandCategoryVO) {
        with(itemView) {
            findViewById<TextView>(R.id.tvBrandName).text = data.name

            data.image

            // The same ic_brand_all_category drawable is shown while the image loads and again if
            // loading fails.
            Glide.with(context)
                .load(data.image)
                .placeholder(R.drawable.ic_brand_all_category)
                .error(R.drawable.ic_brand_all_category)
                .into(findViewById<ImageView>(R.id.ivBrandCategory))

        }

    }

    override fun setListeners(data: BrandCategoryVO) {
        with(itemView) {

            // Both the card and the row call onTapBrandCategoryItem, so a tap on either reports
            // the same category.
            findViewById<MaterialCardView>(R.id.cvBrandCategory).setOnClickListener {
                mDelegate.onTapBrandCategoryItem(data)
            }
            setOnClickListener {
                mDelegate.onTapBrandCategoryItem(data)
            }

        }

    }

    /**
     * Restores the plain look: the background becomes the colorUiBackground colour and the name
     * turns colorGrayLight.
     */
    fun markUnSelected(selected: Long) {

        itemView.findViewById<ConstraintLayout>(R.id.clBrandCategory).setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.colorUiBackground
            )
        )

        // The icon is tinted gray only when selected is -1, so markUnSelected(-1L) grays both the
        // icon and the text, while markUnSelected(4L) grays only the text and leaves the icon's
        // current tint.
        if (selected == -1L) {
            ImageViewCompat.setImageTintList(
                itemView.findViewById<ImageView>(R.id.ivBrandCategory),
                ColorStateList.valueOf(
                    ContextCompat.getColor(itemView.context, R.color.colorGrayLight)
                )
            )
        }

        itemView.findViewById<TextView>(R.id.tvBrandName).setTextColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.colorGrayLight
            )
        )
    }

    /**
     * Applies the selected look by replacing the background with the bg_brand_category drawable
     * and turning the name white.
     */
    fun markSelected(selected: Long) {

        itemView.findViewById<ConstraintLayout>(R.id.clBrandCategory).background =
            ContextCompat.getDrawable(itemView.context, R.drawable.bg_brand_category)

        // As in markUnSelected, the icon tint changes only for -1, here to white:
        // markSelected(-1L) whitens the icon and the text, while markSelected(3L) whitens only the
        // text.
        if (selected == -1L) {
            ImageViewCompat.setImageTintList(
                itemView.findViewById<ImageView>(R.id.ivBrandCategory),
                ColorStateList.valueOf(
                    ContextCompat.getColor(itemView.context, R.color.colorWhite)
                )
            )
        }

        itemView.findViewById<TextView>(R.id.tvBrandName).setTextColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.colorWhite
            )
        )

    }


}
