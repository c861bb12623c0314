/*
 * Binds a home article to a list row by filling in its title, description and remote image. A tap
 * anywhere on the row is reported to the delegate with that article.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.ArticleListDelegate
import com.bralavia.ecommerce.model.HomeArticleVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class ArticleListViewHolder(
    itemView: View,
    val mDelegate: ArticleListDelegate
) : BaseViewHolder<HomeArticleVO>(itemView) {

    override fun populateUi(data: HomeArticleVO) {
        with(itemView){
            findViewById<TextView>(R.id.tvArticleTitle).text=data.title
            findViewById<TextView>(R.id.tvArticleDesc).text=data.description
            // The image is loaded from imagePath through the loadRemoteImage extension.
            findViewById<AppCompatImageView>(R.id.ivArticle).loadRemoteImage(data.imagePath)
        }
    }

    override fun setListeners(data: HomeArticleVO) {
        with(itemView){
            // Only the row view gets a listener here, so each article has a single tap path to
            // onTapArticleItem.
            setOnClickListener {
                mDelegate.onTapArticleItem(data)
            }
        }
    }


}
