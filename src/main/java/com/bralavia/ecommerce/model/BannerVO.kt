package com.bralavia.ecommerce.model

/**
 * Home banner. bannerType: 2 promotion, 3 web view, 4 product detail, 5 search product,
 * 6 promotion event; the id fields not used by a type are -1 or null.
 */
data class BannerVO(
    val imagePath: String?,
    val bannerType: Int,
    val promoEventId: Long?,
    val promoItemId: Long?,
    val webUrl: String?,
    val productId: Long?,
    val productCategoryId: Long?,
    val productSubCategoryId: Long?
)
