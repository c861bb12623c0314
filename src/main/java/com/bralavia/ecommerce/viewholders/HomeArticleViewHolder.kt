/*
 * Binds a home-screen article card: it loads the article image from imagePath, fills the title and
 * description, and reports a tap anywhere on the card to HomeDelegate.onTapArticleItem with the
 * bound HomeArticleVO.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.model.HomeArticleVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class HomeArticleViewHolder(itemView: View, val delegate: HomeDelegate) :
    BaseViewHolder<HomeArticleVO>(itemView) {

    override fun populateUi(data: HomeArticleVO) {
        with(itemView) {
            val pImageView: AppCompatImageView = findViewById(R.id.ivArticle)
            pImageView.loadRemoteImage(data.imagePath)
            findViewById<TextView>(R.id.tvArticleTitle).text = data.title
            findViewById<TextView>(R.id.tvArticleDesc).text = data.description
        }
    }

    override fun setListeners(data: HomeArticleVO) {
        // A new listener replaces the previous one, so after a rebind a tap reports the newly
        // bound article.
        itemView.setOnClickListener {
            delegate.onTapArticleItem(data)
        }
    }
}
