/*
 * The article title, description and image, with a non-null list of SubArticleVO blocks.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.SubArticleVO

data class ArticleDetailResponseObject(
    val title: String?,
    val description: String?,
    val imagePath: String?,
    val subArticleList: List<SubArticleVO>
)
