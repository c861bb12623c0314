/*
 * A home-page article with an Int id, title, description and image.
 */
package com.bralavia.ecommerce.model

data class HomeArticleVO(
    val id: Int,
    val title: String?,
    val description: String?,
    val imagePath: String?
)
