/*
 * Reply holding a nullable list of Article promo items, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.Article

data class PromotionListResponse(val promoItemList: List<Article>?)
