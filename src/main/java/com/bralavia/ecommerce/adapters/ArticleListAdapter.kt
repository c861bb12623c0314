/*
 * Binds HomeArticleVO items into item_article_list rows through BaseAdapter, handing the delegate
 * to each holder for its callbacks.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.ArticleListDelegate
import com.bralavia.ecommerce.model.HomeArticleVO
import com.bralavia.ecommerce.viewholders.ArticleListViewHolder
import com.bralavia.ecommerce.viewholders.BaseViewHolder

class ArticleListAdapter(private val delegate: ArticleListDelegate) : BaseAdapter<HomeArticleVO>() {
    /**
     * One row type, so viewType is ignored; inflating with attachToRoot false lets the
     * RecyclerView attach the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_article_list, parent, false)
            .let { ArticleListViewHolder(it, delegate) }
}
