/*
 * Callback a screen implements to receive the home article the user tapped.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface ArticleListDelegate {
    fun onTapArticleItem(data: HomeArticleVO)
}
