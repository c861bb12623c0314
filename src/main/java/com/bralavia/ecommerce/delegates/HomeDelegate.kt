/*
 * Home screen tap callbacks, one per section type, each receiving the tapped section's model.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface HomeDelegate {
    fun onTapCategoryItem(data: HomeMainCategoryModel)
    fun onTapPromotionItem(data: PromotionItemVO)
    fun onTapNewArrival(data: NewArrivalVO)
    fun onTapMostPopularItem(data: MainCategory)
    fun onTapArticleItem(data: HomeArticleVO)
}
