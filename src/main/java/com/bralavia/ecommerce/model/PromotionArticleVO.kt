package com.bralavia.ecommerce.model

/**
 * One promotion of the promotion list.
 */
data class PromotionArticleVO(
    val id: Long,
    val image: String?,
    val promoTitle: String?,
    val promoShortDesc: String?
)

/**
 * The promotion list reply names its rows Article.
 */
typealias Article = PromotionArticleVO
