package com.bralavia.ecommerce.model

data class PromotionDetailObj(
    val promoItem: PromoItemVO?,
    val items: List<PromotionDetailItem>?
)

/**
 * The promotion itself, shown above its products.
 */
data class PromoItemVO(
    val id: Long,
    val promoTitle: String?,
    val promotionImage: String?,
    val promotionLongDescription: String?
)
