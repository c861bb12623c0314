/*
 * Binds a MainCategory to one of the home screen's most-popular cards, loading its image with
 * Glide and styling the card by its adapter position. The category name fills both the label and
 * the title. The description and background come from positions 0, 1 or 2, and only position 1
 * gets the selected background with white text. Taps on the root view or on the container card
 * both call the HomeDelegate with the bound category.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.model.MainCategory

class MostPopularViewHolder(itemView: View, val delegate: HomeDelegate): BaseViewHolder<MainCategory>(itemView) {

    /**
     * These colors are read once at construction, before populateUi can turn the text white, so
     * they hold the layout's own colors for later resets.
     */
    private val defaultTitleColors = itemView.findViewById<TextView>(R.id.tvTitle).textColors
    private val defaultDescriptionColors = itemView.findViewById<TextView>(R.id.tvDescription).textColors

    override fun populateUi(data: MainCategory) {
        itemView.findViewById<TextView>(R.id.tvCategory).text = data.name
        itemView.findViewById<TextView>(R.id.tvTitle).text = data.name

        Glide.with(itemView.context)
            .load(data.image)
            .into(itemView.findViewById<ShapeableImageView>(R.id.ivMostPopular))

        // Style and description depend on the card's position
        itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(defaultTitleColors)
        // Both colors are restored before the switch. Otherwise a recycled holder last bound at
        // position 1 would keep white text when it is shown at position 0 or 2.
        itemView.findViewById<TextView>(R.id.tvDescription).setTextColor(defaultDescriptionColors)
        // The style follows adapterPosition rather than the data, so the same category looks
        // different depending on where it sits; at position 2, for example, it gets the unselected
        // background and the best_buy string.
        when(adapterPosition){
            0 -> {
                itemView.findViewById<MaterialCardView>(R.id.cl_most_popular_container).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_most_popular_unselected)
                itemView.findViewById<TextView>(R.id.tvDescription).text = itemView.context.getString(R.string.top_list)
            }
            1 -> {
                itemView.findViewById<MaterialCardView>(R.id.cl_most_popular_container).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_most_popular_selected)
                itemView.findViewById<TextView>(R.id.tvDescription).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                itemView.findViewById<TextView>(R.id.tvDescription).text = itemView.context.getString(R.string.top_selling)
            }
            2 -> {
                itemView.findViewById<MaterialCardView>(R.id.cl_most_popular_container).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_most_popular_unselected)
                itemView.findViewById<TextView>(R.id.tvDescription).text = itemView.context.getString(R.string.best_buy)
            }
        }
    }

    override fun setListeners(data: MainCategory) {
        itemView.setOnClickListener{
            delegate.onTapMostPopularItem(data)
        }

        // The container card gets the same listener as the root view, so a tap landing on either
        // one reports onTapMostPopularItem with the same data.
        itemView.findViewById<MaterialCardView>(R.id.cl_most_popular_container).setOnClickListener{
            delegate.onTapMostPopularItem(data)
        }
    }
}
