/*
 * Binds a promotion article's image, title and short description into a row. A tap on the row goes
 * to the nested Delegate with the article and the row view.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.PromotionArticleVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class PromotionArticleViewHolder(itemView: View, val delegate: Delegate) :
    BaseViewHolder<PromotionArticleVO>(itemView) {
    override fun populateUi(data: PromotionArticleVO) {
        itemView.findViewById<AppCompatImageView>(R.id.ivPromotion).loadRemoteImage(data.image)
        itemView.findViewById<TextView>(R.id.tvPromotionTitle).text = data.promoTitle
        itemView.findViewById<TextView>(R.id.tvPromoShortDesc).text = data.promoShortDesc
    }

    override fun setListeners(data: PromotionArticleVO) {
        // The lambda captures data from this call, so a tap reports the article passed to the most
        // recent setListeners.
        itemView.setOnClickListener { delegate.onItemClicked(data, itemView) }
    }


    interface Delegate {
        fun onItemClicked(item: PromotionArticleVO, view: View)
    }
}
