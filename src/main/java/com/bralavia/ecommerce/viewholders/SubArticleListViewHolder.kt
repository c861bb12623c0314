/*
 * Shows one part of an article as either a block of text or an image. The choice depends on
 * subArticleType, and both views are filled on every bind.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.SubArticleVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class SubArticleListViewHolder(itemView: View) : BaseViewHolder<SubArticleVO>(itemView) {
    override fun populateUi(data: SubArticleVO) {
        with(itemView) {
            val tvSubArticleDesc = findViewById<AppCompatTextView>(R.id.tvSubArticleDesc)
            val ivSubArticle = findViewById<AppCompatImageView>(R.id.ivSubArticle)
            tvSubArticleDesc.text = data.text
            // The image load runs even when the image view is about to be hidden. Both views get
            // fresh content, so a recycled row never shows the previous item's data.
            ivSubArticle.loadRemoteImage(data.image)
            // Only type 1 shows the text view. Every other value, including unknown ones, shows
            // the image instead.
            if (data.subArticleType == 1) {
                tvSubArticleDesc.visibility = View.VISIBLE
                ivSubArticle.visibility = View.GONE
            } else {
                tvSubArticleDesc.visibility = View.GONE
                ivSubArticle.visibility = View.VISIBLE
            }
        }
    }

    override fun setListeners(data: SubArticleVO) {
        itemView.setOnClickListener {
        }
    }
}
