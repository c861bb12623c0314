package com.bralavia.ecommerce.model

/**
 * A block of an article: subArticleType 1 is text, anything else an image.
 */
data class SubArticleVO(
    val subArticleType: Int,
    val text: String?,
    val image: String?
)
