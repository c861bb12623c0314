package com.bralavia.ecommerce.model

/**
 * Everything the home screen shows. The *Flag fields are 1 when that section is on.
 */
data class HomeDataModel(
    val bannerList: MutableList<BannerVO>,
    val mainCategoryList: List<HomeMainCategoryModel>,
    val promotionItemList: List<PromotionItemVO>?,
    val popularCategoryList: MutableList<MainCategory>,
    val newArrivalItemList: List<NewArrivalVO>,
    val articles: List<HomeArticleVO>?,
    val flashSale: FlashSale?,
    val preOrderBannerList: List<PreOrderBanner>?,
    val liveSalesEventList: List<LiveSaleVO>?,
    val luckyWheelEvent: List<LuckyWheelEventVO>?,
    val luckyWheelFlag: Int,
    val luckyWheelImage: String?,
    val packageSalesFlag: Int,
    val packageSalesImage: String?,
    val packageSaleBannerImage: String?,
    val brandList: List<HomeBrandVO>?
)
